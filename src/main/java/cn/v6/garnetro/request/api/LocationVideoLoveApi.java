/*
 * Retrofit declaration for the local video-love list: padapi goes in the query string and the
 * other params in the form-encoded body.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.LocationVideoLoveBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 同城相亲列表
 */
public interface LocationVideoLoveApi {

    /**
     * Despite the method name, the reply content is parsed into LocationVideoLoveBean.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<LocationVideoLoveBean>> getFansInfo(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
