/*
 * Form-encoded POST to index.php on the caller's base URL: padapi names the endpoint script and
 * the map is sent as form fields, with the reply wrapped in HttpContentBean.
 */
package cn.v6.garnetro.ads.data.request.api;

import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description :获取活动弹窗
 */
public interface ActivitiesDataApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GetActivitiesBean>> getEventPop(@Query("padapi") String urlWithParams,
                                                               @FieldMap Map<String, String> signatureParams);
}
