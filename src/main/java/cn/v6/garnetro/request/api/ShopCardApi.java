/*
 * Three Retrofit calls share one shape: padapi in the URL query, params as form fields, and a POST
 * to index.php. They differ only in how the reply data is parsed, into CardOrderStatusBean,
 * ShopPayInfoBean or ShopGoldCardBean. The padapi and params decide the server action, and the
 * method chosen decides only the parsing.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.CardOrderStatusBean;
import cn.v6.garnetro.bean.ShopGoldCardBean;
import cn.v6.garnetro.bean.ShopPayInfoBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 礼品卡：列表、订单状态与支付信息
 */
public interface ShopCardApi {

    /**
     * A null params map makes Retrofit throw before any request is sent.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<CardOrderStatusBean>> checkOrderStatus(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<ShopPayInfoBean>> getPayInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<ShopGoldCardBean>> getShopGoldCard(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
