/*
 * Retrofit service for follow actions. Each of the three calls is a form-encoded POST to index.php
 * that sends one map as URL query parameters and the other as body fields, and emits the reply
 * wrapped in HttpContentBean<String>. Nothing is sent until the returned Observable is subscribed.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FollowApi {

    /**
     * 添加关注
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> addFollow(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldMap);

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> cancelFollow(@QueryMap Map<String, String> params, @FieldMap Map<String, String> fieldMap);

    /**
     * 获取关注
     */
    @FormUrlEncoded()
    @POST("index.php")
    Observable<HttpContentBean<String>> getFollow(@QueryMap Map<String, String> params,@FieldMap Map<String, String> fieldMap);
}
