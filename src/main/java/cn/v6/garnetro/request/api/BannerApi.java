/*
 * Retrofit declaration for banners: every param, including rtype, goes in the query string of a
 * POST to index.php.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 按 rtype 取活动 banner 列表
 */
public interface BannerApi {

    /**
     * The reply content is a list of EventBean wrapped in HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<List<EventBean>>> getBanner(@QueryMap Map<String, String> params);
}
