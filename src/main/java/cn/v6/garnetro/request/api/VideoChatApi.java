/*
 * Five form-encoded POSTs to the same index.php path, each taking padapi as a URL query value and
 * params as form fields. They differ only in how the reply data is parsed: the index, a bare
 * string, the switch state, the accept result, or a list of WrapVChatBaan. Which server action
 * runs depends on the values callers put in padapi and params.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.VChatAcceptBean;
import cn.v6.garnetro.bean.WrapVChatBaan;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.VideoChatIndexBean;
import cn.v6.garnetro.v6library.bean.VideoChatSwitchBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 视频聊天：首页、喜欢、开关、接单、记录列表
 */
public interface VideoChatApi {

    /**
     * Retrofit drops a null padapi from the query string, while a null params map throws.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<VideoChatIndexBean>> getIndex(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * Any call whose reply data is just a string can go through sendString.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendString(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<VideoChatSwitchBean>> getSwitch(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<VChatAcceptBean>> accept(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    /**
     * The data is a JSON array, parsed element by element into the List.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<WrapVChatBaan>>> getList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
