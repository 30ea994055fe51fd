/*
 * Retrofit declaration for the room game list: encpass is sent as a form field in the body and the
 * other params in the query string.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.GetGameListForRoomBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 房间游戏列表
 */
public interface GetGameListForRoomApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GetGameListForRoomBean>> getGameListForRoom(@Field("encpass") String encpass, @QueryMap Map<String, String> params);
}
