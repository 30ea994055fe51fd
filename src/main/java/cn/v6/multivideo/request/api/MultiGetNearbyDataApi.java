/*
 * Two Retrofit form POSTs to the same index.php path, told apart only by the padapi value the
 * caller passes. One returns a MultiNearbyListBean and the other a SayHelloContentBean.
 */
package cn.v6.multivideo.request.api;

import cn.v6.multivideo.bean.MultiNearbyListBean;
import cn.v6.multivideo.bean.SayHelloContentBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiGetNearbyDataApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<MultiNearbyListBean>>
    getDataList(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    /**
     * Uses the same wire shape as getDataList, so only the padapi value and the reply type differ.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<SayHelloContentBean>>
    sayHello(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
