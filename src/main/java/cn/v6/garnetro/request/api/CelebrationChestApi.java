/*
 * Declares two form-encoded Retrofit POSTs to index.php: one loads the celebration data and one
 * draws a chest.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.CelebrationBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * In both methods baseParams becomes the query string and params becomes the form body. Retrofit
 * throws if either map is null or holds a null value.
 */
public interface CelebrationChestApi {

    /**
     * 贺岁宝箱 初始化数据
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<CelebrationBean>> initCelebration(@QueryMap Map<String, String> baseParams, @FieldMap Map<String, String> params);

    /**
     * 抽取幸运宝箱
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> drawLottery(@QueryMap Map<String, String> baseParams, @FieldMap Map<String, String> params);
}
