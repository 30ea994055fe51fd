/*
 * Declares a Retrofit endpoint that form-posts to index.php, taking query parameters and form
 * fields as two separate maps and emitting the HttpContentBean reply with a String payload.
 */
package cn.v6.im6moudle.requestApi;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * <pre>
 *     desc   : 获取可送礼好友列表
 * </pre>
 */
public interface AFSendGiftFriendApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getFriendInfo(@QueryMap Map<String, String> parmMap, @FieldMap Map<String, String> map);
}
