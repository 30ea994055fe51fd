/*
 * Retrofit service for user data: all three calls POST to index.php with no body and carry every
 * parameter in the query string.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getUserInfo emits the raw response text, getUserInfoMsg parses the reply into UserInfoBean, and
 * modifyRemark returns an HttpContentBean with no declared payload type.
 */
public interface UserInfoApi {

    /**
     * 获取用户信息
     */
    @POST("index.php")
    Observable<String> getUserInfo(@QueryMap Map<String, String> params);


    /**
     * 获取用户信息
     */
    @POST("index.php")
    Observable<HttpContentBean<UserInfoBean>> getUserInfoMsg(@QueryMap Map<String, String> params);


    /**
     * 修改用户备注
     */
    @POST("index.php")
    Observable<HttpContentBean> modifyRemark(@QueryMap Map<String, String> params);
}
