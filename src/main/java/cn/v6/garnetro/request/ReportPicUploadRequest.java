/*
 * Uploads a JPEG report picture as a multipart form with login credentials and reports to the
 * observer given at construction. Failed uploads are retried through ReportRetryHandler and
 * ReportRetryTimer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.ReportUploadApi;
import cn.v6.garnetro.v6library.bean.UploadBackBean;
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

public class ReportPicUploadRequest {

    private ObserverCancelableImpl observer;

    public ReportPicUploadRequest(ObserverCancelableImpl<UploadBackBean> observer) {
        this.observer = observer;
    }

    /**
     * Cancellation goes to the observer, and nothing is cleared here, so a later uploadPic
     * subscribes the same observer again.
     */
    public void cancle() {
        if (observer != null) {
            observer.cancel();
        }
    }

    public void uploadPic(String filePath,File file, String rid) {
        ReportUploadApi uploadApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(ReportUploadApi.class);
        MultipartBody part = null;
        try {
            // The filePath argument goes in the size field and rid in pid. The file name is
            // URL-encoded as UTF-8, and the body is sent as image/jpeg.
            part = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("encpass", Provider.readEncpass())
                    .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
                    .addFormDataPart("pid", rid)
                    .addFormDataPart("size",filePath)
                    .addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8"), RequestBody.create(MediaType.parse("image/jpeg"), file))
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // If encoding throws, part stays null and the method returns without any callback to the
        // observer.
        if (part == null) {
            return;
        }
        // retryWhen sits after the scheduler compose, so each retry resubscribes the whole chain,
        // including the upload call.
        uploadApi.uploadPic(UrlStrs.UPLOAD_FOR_GENERAL, part)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .retryWhen(new ReportRetryHandler(this))
                .subscribe(observer);
    }
}
