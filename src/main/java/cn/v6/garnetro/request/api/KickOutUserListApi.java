/*
 * Retrofit declaration for kick-out records. Both methods post all params as query parameters to
 * index.php.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.KickOutUserListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 踢出用户记录：列表与解除
 */
public interface KickOutUserListApi {

    /**
     * Releases a kicked-out user; the reply content is a String.
     */
    @POST("index.php")
    Observable<HttpContentBean<String>> freeKickOutUser(@QueryMap Map<String, String> params);

    /**
     * The reply content is parsed into KickOutUserListBean inside HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<KickOutUserListBean>> getKickOutUserList(@QueryMap Map<String, String> params);
}
