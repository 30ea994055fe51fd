/*
 * Retrofit declaration for the wedding accept or reject post: padapi goes in the query string and
 * the other params in the form body.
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
 * 世纪婚礼：接受/拒绝
 */
public interface CenturyWeddingPostApi {

    /**
     * The reply content is a String; which action is taken depends on the params the caller sends.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendCenturyWeddingPost(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
