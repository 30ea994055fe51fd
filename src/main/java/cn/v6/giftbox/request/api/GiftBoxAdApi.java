/*
 * Retrofit declaration for fetching gift-box event ads. It sends a form-encoded POST to index.php,
 * with padapi as a query parameter and the map entries as form fields, and emits the wrapped
 * EventBean list as an RxJava Observable.
 */
package cn.v6.giftbox.request.api;

import java.util.List;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 礼物盒广告(活动)
 */
public interface GiftBoxAdApi {
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<List<EventBean>>> getAd(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
