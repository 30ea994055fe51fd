/*
 * POST to index.php: encpass goes form-encoded in the body, the rest of params go in the query
 * string, and the wrapped PkUserBean comes back as an Observable.
 */
package cn.v6.garnetro.pk.request.api;

import cn.v6.garnetro.pk.bean.PkUserBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 获取对战用户信息
 */
public interface RoomPkGetUserApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<PkUserBean>> getPkUser(@Field("encpass") String encpass, @QueryMap Map<String, String> params);
}
