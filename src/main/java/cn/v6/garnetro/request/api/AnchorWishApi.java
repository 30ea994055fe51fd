/*
 * Declares seven Retrofit calls for the wish feature: fetching gifts, status and configuration,
 * and opening, setting, finishing and closing a wish. Every method form-encodes a POST to
 * index.php with encpass as its only form field and the caller's map as query parameters. Each
 * result comes back as an RxJava Observable of HttpContentBean.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.AnchorWishBean;
import cn.v6.garnetro.bean.AnchorWishGiftBean;
import cn.v6.garnetro.bean.AnchorWishStatusBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * All seven methods have identical annotations, so the query map and the encpass value are the
 * only things that tell one request from another. Retrofit rejects a null map or a null entry in
 * it.
 */
public interface AnchorWishApi {

    /**
     * 获得礼物列表
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<AnchorWishGiftBean>>> getGift(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 获得愿望
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<AnchorWishStatusBean>> getWish(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 开启愿望
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> openWish(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 获得愿望配置
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<AnchorWishBean>>> getWishConfig(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 设置愿望
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> setWish(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 完成愿望
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> finishWish(@Field("encpass") String data, @QueryMap Map<String, String> params);

    /**
     * 关闭愿望
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> closeWish(@Field("encpass") String data, @QueryMap Map<String, String> params);
}
