/*
 * Retrofit declaration for the checkpoint quiz. All four methods post to the same index.php path
 * with params in the query string, so the server action depends only on the params the caller puts
 * in each map.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.CheckpointAnswerBean;
import cn.v6.garnetro.bean.CheckpointCardBean;
import cn.v6.garnetro.bean.CheckpointCardNumBean;
import cn.v6.garnetro.bean.CheckpointDetailBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 闯关答题
 */
public interface CheckpointApi {

    /**
     * The reply content is parsed into CheckpointDetailBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<CheckpointDetailBean>> getQuestion(@QueryMap Map<String, String> params);

    /**
     * The reply content is parsed into CheckpointAnswerBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<CheckpointAnswerBean>> submitAnswer(@QueryMap Map<String, String> params);

    /**
     * The reply content is parsed into CheckpointCardBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<CheckpointCardBean>> getResult(@QueryMap Map<String, String> params);

    /**
     * The reply content is parsed into CheckpointCardNumBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<CheckpointCardNumBean>> getCard(@QueryMap Map<String, String> params);
}
