/*
 * Declares one Retrofit call that loads a page of room goods as a RoomGoodsListBean.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.RoomGoodsListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * encpass, page and uid are all form fields, so the page number travels as text; only padapi goes
 * in the query string.
 */
public interface RoomGoodsApi {

    /**
     * 获得周星礼物数据
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<RoomGoodsListBean>> getGoodsList(@Query("padapi")String padapi,@Field("encpass") String encpass, @Field("page") String page, @Field("uid")String uid);
}
