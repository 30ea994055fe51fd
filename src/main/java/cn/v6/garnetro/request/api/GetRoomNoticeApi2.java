/*
 * Posts query params to index.php and returns the room notice body as a String for the caller to
 * parse.
 */
package cn.v6.garnetro.request.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 房间公告（STRING 转换，原文返回）
 */
public interface GetRoomNoticeApi2 {

    @POST("index.php")
    Observable<String> getRoomNotice(@QueryMap Map<String, String> params);
}
