/*
 * Retrofit declaration for guide data, posting all params as query parameters to index.php.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.GuideBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 新手引导
 */
public interface GuideApi {

    /**
     * The reply content is parsed into GuideBean inside HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<GuideBean>> getGuideData(@QueryMap Map<String, String> params);
}
