/*
 * Declares one Retrofit call that loads the app start advertisement.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.AppStartAdBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 注释：拉取App启动广告 API
 */
public interface GetAppStartAdApi {

    /**
     * apiName is sent as the padapi query parameter and params as form fields, so the map must not
     * be null or hold null values.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<AppStartAdBean>> getAppStartAd(@Query("padapi") String apiName, @FieldMap Map<String, String> params);
}
