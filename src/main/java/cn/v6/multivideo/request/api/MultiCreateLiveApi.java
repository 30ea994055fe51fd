/*
 * Retrofit interface for one form-encoded POST to index.php, whose reply is parsed into an
 * HttpContentBean holding a MultiCreateLiveBean.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiCreateLiveBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiCreateLiveApi {

    /**
     * padapi is sent as a URL query value and params as form body fields; Retrofit rejects null
     * keys or values in the field map.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiCreateLiveBean>>
    createLive(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
