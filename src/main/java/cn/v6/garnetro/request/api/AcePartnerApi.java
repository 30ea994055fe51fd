/*
 * Retrofit declaration for sending an ace card: a POST to index.php with params in the query
 * string and a separate header map.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 王牌搭档：送票（encpass 在请求头）
 */
public interface AcePartnerApi {

    /**
     * The reply content is a String wrapped in HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<String>> sendAceCard(@QueryMap Map<String, String> param, @HeaderMap Map<String, String> headers);
}
