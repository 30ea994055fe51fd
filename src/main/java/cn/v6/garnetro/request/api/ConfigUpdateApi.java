/*
 * Posts query params to index.php and returns the body as a String, so the caller does its own
 * parsing.
 */
package cn.v6.garnetro.request.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 配置文件更新信息（STRING 转换，原文返回）
 */
public interface ConfigUpdateApi {

    @POST("index.php")
    Observable<String> getConfigUpdate(@QueryMap Map<String, String> params);
}
