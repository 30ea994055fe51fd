/*
 * Declares one Retrofit call that loads the floating event entries for a room.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import com.v6.room.bean.RoomEventFloatBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 *  根据直播间类型（主直播间 、游戏厅  ）获取对应的浮动运营位
 */
public interface GetGeneralEventFloatApi {

    /**
     * This call is not form-encoded and has no body parameter, so all data goes in the query
     * string and Retrofit posts an empty body.
     */
    @POST("index.php")
    Observable<HttpContentBean<List<RoomEventFloatBean>>> getGeneralEventFloat(@QueryMap Map<String, String> params);
}
