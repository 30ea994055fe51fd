/*
 * Declares one Retrofit call that form-posts to index.php with separate query and form maps and
 * emits an HttpContentBean with a String payload.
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
 *     desc   : 私聊置顶/取消置顶
 * </pre>
 */

public interface IMTopChatApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> topChat(@QueryMap Map<String, String> queryMaps, @FieldMap Map<String, String> filedMaps);
}
