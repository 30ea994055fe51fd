package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Which kind of verify code the login asks for; padapi is in the map.
 */
public interface VerifyCodeTypeApi {
    @GET("index.php")
    Observable<HttpContentBean<String>> getVerifyCodeType(@QueryMap Map<String, String> params);
}
