/*
 * Declares one Retrofit call that loads the hot list as a HotBean.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HotBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * padapi is a query parameter and params are form fields. A null map or null value makes Retrofit
 * throw.
 */
public interface HotApi {

    /**
     * 获取热门列表
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<HotBean>> getList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
