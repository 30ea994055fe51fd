/*
 * Retrofit multipart upload that returns OkHttp's raw ResponseBody instead of an HttpContentBean.
 */
package cn.v6.garnetro.request.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * 上传音频文件（STRING 转换，原文返回）
 */
public interface UploadFileApi {

    /**
     * params go into the URL query and the file is one part; the caller must read and close the
     * returned ResponseBody.
     */
    @Multipart
    @POST("index.php")
    Observable<ResponseBody> uploadAudioFile(@QueryMap Map<String, String> params, @Part MultipartBody.Part file);
}
