/*
 * Two Retrofit calls on the same index.php path with the same query-only shape. Only the params
 * callers supply tell the server which action to run.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.PosterListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 房间海报：列表、使用（也用于直播标题）
 */
public interface RoomPosterListApi {

    /**
     * The reply data is parsed as PosterListBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<PosterListBean>> showPosters(@QueryMap Map<String, String> params);

    /**
     * The reply data is read as a bare String.
     */
    @POST("index.php")
    Observable<HttpContentBean<String>> usingPosters(@QueryMap Map<String, String> params);
}
