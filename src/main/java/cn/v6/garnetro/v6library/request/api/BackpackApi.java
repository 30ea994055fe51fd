package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The backpack list and coupon exchange: padapi and act travel in the query, encpass in the form body.
 */
public interface BackpackApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<BackpackCouponBean>>> getBackpackData(@Field("encpass") String encpass, @QueryMap Map<String, String> params);
}
