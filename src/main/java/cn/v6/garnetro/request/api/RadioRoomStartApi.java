/*
 * Retrofit call that posts encpass as a form field and every other param in the URL query.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 创建语音房间（标题）
 */
public interface RadioRoomStartApi {

    /**
     * The reply's data is read as a plain String, so no bean parsing happens for it.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendTitle(@Field("encpass") String encpass, @QueryMap Map<String, String> params);
}
