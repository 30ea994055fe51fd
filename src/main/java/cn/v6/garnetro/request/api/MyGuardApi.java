/*
 * Retrofit declaration for the guard list: padapi goes in the query string and the other params in
 * the form body.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.GuardListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 我的守护列表（整个回答即 GuardListBean，含 flag）
 */
public interface MyGuardApi {

    /**
     * No HttpContentBean wrapper is used here, so the caller must check GuardListBean's flag
     * itself.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<GuardListBean> getList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
