/*
 * Retrofit GET to /app.html on HOST, with each map entry sent as a query parameter and the raw
 * body returned.
 */
package cn.v6.garnetro.ads.data.request.api;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 广告统计API
 */
public interface AdsStatisticApi {

    String HOST = "http://stats.example";

    @GET("/app.html")
    Call<ResponseBody> uploadAdsPopLog(@QueryMap HashMap<String, String> paramMap);
}
