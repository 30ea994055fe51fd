/*
 * Retrofit declaration that posts device info to index.php with every param in the query string
 * and receives a String content reply.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 上报设备信息（oaid、androidId）
 */
public interface AduaApi {

    @POST("index.php")
    Observable<HttpContentBean<String>> sendAdUa(@QueryMap Map<String, String> params);
}
