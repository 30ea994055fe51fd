/*
 * Retrofit declaration for the online service list, posting all params as query parameters to
 * index.php.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.OnLineServiceBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 在线客服列表
 */
public interface OnLineServiceListApi {

    /**
     * The reply content is parsed into OnLineServiceBean inside HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<OnLineServiceBean>> getOnLineServiceList(@QueryMap Map<String, String> params);
}
