/*
 * Declares one form-encoded Retrofit POST that changes data on the server and returns a String
 * result.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * padapi goes in the query string and params in the form body.
 */
public interface OccupyScreenCleanApi {
    /**
     * 修改数据
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> occupyScreenClean(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
