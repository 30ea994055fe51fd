/*
 * Retrofit interface for two calls to index.php. The list is a GET with all parameters, padapi
 * included, in the query. The single video is a POST that carries encpass as its only form field
 * and everything else in the query.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.SmallVideoListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Small-video lists (padapi in the map) and one video by its vid.
 */
public interface SmallVideoApi {
    @GET("index.php")
    Observable<HttpContentBean<SmallVideoListBean>> getVideoList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SmallVideoBean>> getVideoByVid(@Field("encpass") String encpass, @QueryMap Map<String, String> params);
}
