/*
 * Retrofit interface that clears the recharge record: clear posts the given form fields to
 * index.php with padapi in the query and emits an HttpContentBean of String.
 */
package cn.v6.garnetro.user.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * 清除充值记录
 */
public interface ClearRechargeApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> clear(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
