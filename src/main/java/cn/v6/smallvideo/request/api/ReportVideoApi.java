/*
 * Retrofit declaration for submitting a report: the caller's map is posted as form fields to
 * index.php, and the response content is read as a plain string.
 */
package cn.v6.smallvideo.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReportVideoApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> report(@FieldMap Map<String, String> params);
}
