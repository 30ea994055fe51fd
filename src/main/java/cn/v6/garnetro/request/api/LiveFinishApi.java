/*
 * Retrofit declaration for end-of-live data, posting all params as query parameters to index.php.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.LiveFinishBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 结束直播的数据
 */
public interface LiveFinishApi {

    /**
     * The reply content is parsed into LiveFinishBean inside HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<LiveFinishBean>> getEndLiveData(@QueryMap Map<String, String> params);
}
