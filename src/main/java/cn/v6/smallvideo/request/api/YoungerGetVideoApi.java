/*
 * Fetches a YoungerVideoBean from index.php: encpass travels as the only form field, while every
 * other parameter goes into the query string.
 */
package cn.v6.smallvideo.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.smallvideo.bean.YoungerVideoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface YoungerGetVideoApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<YoungerVideoBean>> getVideoUri(@Field("encpass") String encpass, @QueryMap Map<String, String> params);
}
