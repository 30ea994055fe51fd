/*
 * Retrofit call for the popular rank, parsed into PopularRankBean inside HttpContentBean.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 主播人气榜
 */
public interface PopularRankApi {

    /**
     * Placement is the reverse of the padapi-style calls: encpass is the only form field in the
     * body, and params go into the URL query string.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<PopularRankBean>> getPopularRank(@Field("encpass") String encpass, @QueryMap Map<String, String> params);
}
