/*
 * Retrofit service that reads the room type with a GET to index.php, sending every map entry as a
 * query parameter and emitting a RoomTypeBean inside HttpContentBean.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.RoomTypeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RoomTypeApi {
    /**
     * 获取直播间类型相关的网络请求接口
     */
    @GET("index.php")
    Observable<HttpContentBean<RoomTypeBean>> getRoomType(@QueryMap Map<String, String> params);
}
