/*
 * Retrofit interface with one form POST to index.php that sends padapi in the query and the map as
 * form fields, decoding the answer into a TeenagerStatusBean.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.TeenagerStatusBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The younger-mode state of the user.
 */
public interface TeenagerStatusApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<TeenagerStatusBean>> getTeenagerStatus(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
