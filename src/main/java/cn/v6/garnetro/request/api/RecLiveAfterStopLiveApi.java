/*
 * Retrofit call whose reply data is parsed as RecommendAnchorUserInfo.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.RecommendAnchorUserInfo;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 停播后推荐的主播
 */
public interface RecLiveAfterStopLiveApi {

    /**
     * This call is not form-encoded, so every param goes into the URL query and the POST carries
     * an empty body.
     */
    @POST("index.php")
    Observable<HttpContentBean<RecommendAnchorUserInfo>> recLiveAfterStopLive(@QueryMap Map<String, String> params);
}
