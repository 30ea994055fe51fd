/*
 * Retrofit declaration for the room notice, posting all params as query parameters to index.php.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.RoomNoticeBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 房间公告
 */
public interface GetRoomNoticeApi {

    /**
     * The reply content is parsed into RoomNoticeBean inside HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<RoomNoticeBean>> getRoomNotice(@QueryMap Map<String, String> params);
}
