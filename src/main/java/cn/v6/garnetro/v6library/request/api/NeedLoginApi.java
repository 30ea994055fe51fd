/*
 * Retrofit interface with one form POST to index.php: padapi travels in the query, the map's
 * fields in the body, and the answer is decoded into an IsNeedLoginBean.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.IsNeedLoginBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Whether the app must show the login page at start.
 */
public interface NeedLoginApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<IsNeedLoginBean>> needLogin(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
