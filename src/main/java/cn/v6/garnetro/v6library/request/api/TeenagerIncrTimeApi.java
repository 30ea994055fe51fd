/*
 * Retrofit interface with one form POST to index.php: padapi goes in the query, the map's fields
 * go in the body, and the reply is decoded into a TeenagerTimeBean.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.TeenagerTimeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Reports how long the app was used in younger mode.
 */
public interface TeenagerIncrTimeApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<TeenagerTimeBean>> reportUseTime(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
