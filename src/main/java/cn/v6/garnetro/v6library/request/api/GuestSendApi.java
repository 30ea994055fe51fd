/*
 * Retrofit interface posting a guest's message as form fields to index.php, with padapi in the
 * query; the answer's content is decoded as a String.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A quick message a guest sends in a room.
 */
public interface GuestSendApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendMsg(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
