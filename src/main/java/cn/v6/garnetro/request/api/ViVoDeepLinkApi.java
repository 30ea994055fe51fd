/*
 * Declares one Retrofit POST to the relative path query.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.VivoDeepLinkBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ViVoDeepLinkApi {

    /**
     * The response is a raw VivoDeepLinkBean that is not wrapped in HttpContentBean.
     */
    @POST("query")
    Observable<VivoDeepLinkBean> getDeepLink(@QueryMap Map<String, String> params);
}
