/*
 * Retrofit GET to index.php: every entry of params is sent as a query value, and the wrapped list
 * of InternationalBean comes back as an Observable.
 */
package cn.v6.garnetro.login.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.InternationalBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

/**
 * 国际区号列表
 */
public interface InternationalCodeApi {

    @GET("index.php")
    Observable<HttpContentBean<List<InternationalBean>>> getCodeList(@QueryMap Map<String, String> params);
}
