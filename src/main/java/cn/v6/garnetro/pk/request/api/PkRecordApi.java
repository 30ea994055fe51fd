/*
 * POST to index.php: encpass goes form-encoded in the body, the rest of params go in the query
 * string, and the wrapped PkRecordBean comes back as an Observable.
 */
package cn.v6.garnetro.pk.request.api;

import cn.v6.garnetro.pk.bean.PkRecordBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * pk战绩
 */
public interface PkRecordApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<PkRecordBean>> getRecord(@Field("encpass") String encpass, @QueryMap Map<String, String> params);
}
