/*
 * Retrofit declaration for the veil list, posting all params as query parameters to index.php.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.VeilBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 连麦面纱列表
 */
public interface CallVeilApi {

    /**
     * The reply content is a list of VeilBean wrapped in HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<List<VeilBean>>> getVeilBeans(@QueryMap Map<String, String> params);
}
