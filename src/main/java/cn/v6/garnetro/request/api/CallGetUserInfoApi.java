/*
 * Retrofit declaration for call-room user info, posting all params as query parameters to
 * index.php.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.CallUserInfoBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 连麦房间的用户信息
 */
public interface CallGetUserInfoApi {

    /**
     * The reply content is one CallUserInfoBean wrapped in HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<CallUserInfoBean>> allUsetInfo(@QueryMap Map<String, String> params);
}
