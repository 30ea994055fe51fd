/*
 * Retrofit declaration for claiming a fans sticker: padapi goes in the query string and the other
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
 * 粉丝牌：领取贴纸
 */
public interface FansGetStickApi {

    /**
     * The reply content is a String wrapped in HttpContentBean.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getFansStick(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
