/*
 * Retrofit declaration for grab-gift events. Both methods send encpass as a form field and the
 * other params in the query string of a POST to index.php.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.GrabGiftClickResultBean;
import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 夺宝礼物
 */
public interface GrabGiftApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GrabGiftEventBean>> getRunningEvent(@Field("encpass") String encpass, @QueryMap Map<String, String> params);

    /**
     * Same request shape as getRunningEvent; the reply is parsed into GrabGiftClickResultBean.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GrabGiftClickResultBean>> grabGift(@Field("encpass") String encpass, @QueryMap Map<String, String> params);
}
