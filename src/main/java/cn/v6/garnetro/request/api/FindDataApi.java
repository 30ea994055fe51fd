/*
 * Retrofit declaration for find-page data: padapi goes in the query string and the other params in
 * the form-encoded body.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 发现页数据
 */
public interface FindDataApi {

    /**
     * The reply content is parsed into FindBean inside HttpContentBean.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<FindBean>> getFindBean(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
