/*
 * Retrofit declaration for adding a shield keyword: padapi goes in the query string and the other
 * params in the form body.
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
 * 房间屏蔽词：添加
 */
public interface AddKeyWordApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> addShieldKeyWord(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
