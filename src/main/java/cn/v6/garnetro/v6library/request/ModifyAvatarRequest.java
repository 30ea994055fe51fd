/*
 * Uploads a new profile picture as a multipart form under the "coop-mobile-uploadPic.php" padapi.
 * Both overloads send the same fields (act, av, encpass, logiuid, type and a JPEG part named
 * "file") but differ in input and delivery. The Bitmap overload compresses the image to bytes,
 * takes the user id from the caller and returns a cold Observable subscribed on IO. The File
 * overload sends the file, reads the login id itself and subscribes the given observer on the main
 * thread.
 */
package cn.v6.garnetro.v6library.request;

import android.graphics.Bitmap;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.ModifyAvatarApi;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

public class ModifyAvatarRequest {
    // 更改用户头像
    public Observable<HttpContentBean<String>> modifyAvatar(Bitmap bitmap, String logiuid) {


        Map<String, String> params = new HashMap<>();
        // padapi travels in a separate map, not in the multipart body; ModifyAvatarApi decides
        // where it goes in the request.
        params.put("padapi", "coop-mobile-uploadPic.php");


        // Compresses the bitmap to a byte array; 1048576.0 equals 1024 × 1024 and is the bound
        // handed to FileHelper.bitmapToByte.
        byte[] b = FileHelper.bitmapToByte(bitmap, 1048576.0);

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("act", "userPic")
                .addFormDataPart("av", "1.3")
                .addFormDataPart("encpass", Provider.readEncpass())
                .addFormDataPart("logiuid", logiuid)
                .addFormDataPart("type", "file")
                .addFormDataPart("file",
                        "tempHeadPortrait.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), b))
                .build();

        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);


        ModifyAvatarApi api = retrofit.create(ModifyAvatarApi.class);

        // Nothing is sent until a caller subscribes, and only subscribeOn is applied, so the
        // caller chooses the thread that observes the result.
        Observable<HttpContentBean<String>> main = api.modifyAvatar(params,requestBody).subscribeOn(Schedulers.io());

       return main;


    }

    // 更改用户头像
    public void modifyAvatar(File file,ObserverCancelableImpl<String> observer) {


        Map<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-uploadPic.php");


        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("act", "userPic")
                .addFormDataPart("av", "1.3")
                .addFormDataPart("encpass", Provider.readEncpass())
                .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
                .addFormDataPart("type", "file")
                .addFormDataPart("file",
                        "tempHeadPortrait.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();

        Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);


        ModifyAvatarApi api = retrofit.create(ModifyAvatarApi.class);

        // Same request as the Bitmap overload, but the observer is attached at once, so the upload
        // starts on this call and results arrive on the main thread.
        Observable<HttpContentBean<String>> main = api.modifyAvatar(params,requestBody).subscribeOn(Schedulers.io());

        main.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);


    }
}
