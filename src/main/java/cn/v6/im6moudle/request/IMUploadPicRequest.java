/*
 * Uploads one image file as a multipart form to UrlStrs.UPLOAD_FOR_GENERAL, with login
 * credentials, a fixed pid "1004" and size "s6", and delivers the decoded IMUploadPicBean to the
 * observer given at construction. Errors pass through UploadRetryHandler before reaching that
 * observer. cancle() cancels the same observer, so one instance is tied to one observer for all of
 * its uploads.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.bean.IMUploadPicBean;
import cn.v6.im6moudle.requestApi.IMUploadPicApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传图片
 */
public class IMUploadPicRequest {
    /**
     * Shared by every uploadPic call on this instance and by cancle().
     */
    private ObserverCancelableImpl<IMUploadPicBean> uploadObserver;
    public IMUploadPicRequest(ObserverCancelableImpl<IMUploadPicBean> uploadObserver) {
        this.uploadObserver = uploadObserver;
    }

    public void cancle() {
        if (uploadObserver != null) {
            uploadObserver.cancel();
        }
    }

    /**
     * 上传图片
     *
     * @param file 上传的File文件
     */
    public void uploadPic(File file) {
        IMUploadPicApi gifApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                UrlStrs.URL_MOBILE).create(IMUploadPicApi.class);
        MultipartBody requestBody = null;
        try {
            // The file part's name is the URL-encoded UTF-8 file name, and its content is always
            // labelled image/jpeg, whatever the file's actual format.
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("encpass", Provider.readEncpass())
                    .addFormDataPart("logiuid",UserInfoUtils.getLoginUID())
                    .addFormDataPart("pid", "1004")
                    .addFormDataPart("size", "s6")
                    .addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8"), RequestBody.create(MediaType.parse("image/jpeg"), file))
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // retryWhen wraps the whole upstream chain, so each retry resubscribes and sends the
        // multipart request again.
        gifApi.uploadPic(UrlStrs.UPLOAD_FOR_GENERAL, requestBody)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .retryWhen(new UploadRetryHandler(this))
                .subscribe(uploadObserver);
    }


}
