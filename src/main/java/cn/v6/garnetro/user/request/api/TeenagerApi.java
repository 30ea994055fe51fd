/*
 * Retrofit interface for the teenager-mode appeal photo upload: getResult posts the field map,
 * padapi included, to index.php and emits an HttpContentBean of String.
 */
package cn.v6.garnetro.user.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * 青少年模式申诉照片上传，padapi在参数中
 */
public interface TeenagerApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getResult(@FieldMap Map<String, String> params);
}
