/*
 * Retrofit interface whose POST carries encpass as its only form field, while every entry of the
 * map goes into the query string instead.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Changes the user's signature (mood).
 */
public interface ModifySignApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> modifySign(@Field("encpass") String encpass, @QueryMap Map<String, String> params);
}
