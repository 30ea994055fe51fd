/*
 * Retrofit interface with one GET to index.php: padapi and every map entry go into the query, and
 * the answer's content arrives as a raw String.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Switches of remote functions.
 */
public interface RemoteFunApi {
    @GET("index.php")
    Observable<HttpContentBean<String>> getRemoteFun(@Query("padapi") String padapi, @QueryMap Map<String, String> params);
}
