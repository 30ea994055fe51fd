/*
 * Uploads one local image as a multipart form to the general upload URL. uploadPic puts login
 * data, pid, size and the file into a form body, posts it, and retries failures through
 * UploadRetryWhenFunction. The outcome goes to the observer given at construction, and cancle
 * calls cancel on that same observer.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.V6UploadPicBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.V6UploadPicApi;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 通用图片上传
 */
public class V6UploadPicRequest {

    /**
     * Shared by every upload made through this object and by cancle.
     */
    private ObserverCancelableImpl<V6UploadPicBean> observer;

    public V6UploadPicRequest(ObserverCancelableImpl<V6UploadPicBean> observer) {
        this.observer = observer;
    }

    public void cancle(){
        if (observer!=null){
            observer.cancel();
        }
    }

    /**
     * 上传图片
     *
     * @param filePath 本地文件
     * @param size     需要传递的大小
     */
    public void uploadPic(  File filePath, String pid, String size) {
        V6UploadPicApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(V6UploadPicApi.class);
        MultipartBody multipartBody = null;
        try {
            // The file part is always labelled image/jpeg whatever the file's actual type, and its
            // name is URL-encoded; for example, "my photo.jpg" becomes "my+photo.jpg".
            multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("encpass", Provider.readEncpass())
                    .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
                    .addFormDataPart("pid", pid)
                    .addFormDataPart("size", size)
                    .addFormDataPart("file", URLEncoder.encode(filePath.getName(), "UTF-8"), RequestBody.create(MediaType.parse("image/jpeg"), filePath))
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // retryWhen comes after compose, so each retry resubscribes the whole chain and sends the
        // upload again, up to three extra times one second apart.
        api.uploadPic(UrlStrs.UPLOAD_FOR_GENERAL, multipartBody)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .retryWhen(new UploadRetryWhenFunction(this)).subscribe(observer);
    }

}
