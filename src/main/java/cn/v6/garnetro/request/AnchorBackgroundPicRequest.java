/*
 * Wraps the anchorBackgroundPic.php endpoint of the mobile API and picks the operation with the
 * act parameter: upload, photo, show, delPic or change. Each method builds a fresh Retrofit
 * service and sends uid plus the operation's fields. It subscribes on the io scheduler and
 * delivers the result to the caller's observer on the Android main thread. The encpass credential
 * is a multipart form field for the file upload and a separate argument in every other call. The
 * class holds no state between calls.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.AnchorBackgroundPic;
import cn.v6.garnetro.request.api.AnchorBackgroundPicApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 主播房背景图请求
 *
 */
public class AnchorBackgroundPicRequest {

    /**
     * 上传图片
     *
     * @param uid
     * @param file
     * @param observer
     */
    public void uploadPhotoWallPic(String uid, File file, ObserverCancelableImpl<String> observer) {
        // Text fields go in the query map, while encpass and the image go in the multipart body.
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "anchorBackgroundPic.php");
        params.put("act", "upload");
        params.put("uid", uid);
        MultipartBody body;
        body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("encpass", Provider.readEncpass())
                .addFormDataPart("file", System.currentTimeMillis() + ".jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();

        // Network work runs on io, and the observer receives its callbacks on the main thread.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(AnchorBackgroundPicApi.class)
                .uploadPhotoWallPic(params, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 提交图片链接
     *
     * @param uid      　用户ID
     * @param fileUrl  文件链接
     * @param observer 回调接口
     */
    public void uploadPhotoWallUrl(String uid, String fileUrl, ObserverCancelableImpl<String> observer) {
        // Registers an image already uploaded, by its URL, using act photo instead of sending
        // bytes.
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "anchorBackgroundPic.php");
        params.put("act", "photo");
        params.put("uid", uid);
        params.put("file", fileUrl);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(AnchorBackgroundPicApi.class)
                .uploadPhotoWallUrl(Provider.readEncpass(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches the wall with act show; the observer receives an ArrayList of AnchorBackgroundPic.
     */
    public void getPhotoWall(String uid, ObserverCancelableImpl<ArrayList<AnchorBackgroundPic>> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "anchorBackgroundPic.php");
        params.put("act", "show");
        params.put("uid", uid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(AnchorBackgroundPicApi.class)
                .getPhotoWall(Provider.readEncpass(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除图片
     *
     * @param uid
     * @param picId 图片id
     */
    public void deletePhotoWall(String uid, String picId, ObserverCancelableImpl<String> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "anchorBackgroundPic.php");
        params.put("act", "delPic");
        params.put("uid", uid);
        // The picture id is sent under the name id.
        params.put("id", picId);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(AnchorBackgroundPicApi.class)
                .deletePhotoWall(Provider.readEncpass(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends a new order with act change; posAry is passed through as one string without being
     * parsed.
     */
    public void changePosition(String uid, String posAry, ObserverCancelableImpl<String> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "anchorBackgroundPic.php");
        params.put("act", "change");
        params.put("uid", uid);
        params.put("posAry", posAry);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(AnchorBackgroundPicApi.class)
                .deletePhotoWall(Provider.readEncpass(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
