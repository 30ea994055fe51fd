/*
 * Retrofit interface for two form POSTs to index.php. Each takes the padapi name as a query
 * parameter and the remaining fields as the form body. One returns the anchor list bean; the other
 * returns a plain String answer.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.AnchorMinVoiceListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The potential-anchor list and the greeting sent to one.
 */
public interface GetAnchorMinVoiceApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<AnchorMinVoiceListBean>> getAnchorMinVoiceList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendGreet(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
