/*
 * Retrofit interface with a single GET to index.php: padapi goes in its own query parameter, and
 * every entry of the map is appended to the query too.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.SimpleUserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * A user's card shown in the lottery.
 */
public interface GetUserInfoApi {
    @GET("index.php")
    Observable<HttpContentBean<SimpleUserInfoBean>> getLotteryUserInfo(@Query("padapi") String padapi, @QueryMap Map<String, String> params);
}
