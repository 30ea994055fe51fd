/*
 * Retrofit declaration for starting a chat: a POST to index.php with params in the query string
 * and a separate header map.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.voicechat.StartChatBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 发起视频聊天（encpass 在请求头）
 */
public interface OnStartChatApi {

    /**
     * The reply content is parsed into StartChatBean; headers are passed per call.
     */
    @POST("index.php")
    Observable<HttpContentBean<StartChatBean>> startChat(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);
}
