/*
 * Retrofit service that fetches event hint states: a form-encoded POST to index.php with padapi as
 * a query parameter and the map as body fields, emitting a list of IndicateBean inside
 * HttpContentBean.
 */
package cn.v6.garnetro.v6library.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.IndicateBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IndicateMessageApi {

    /**
     * 整个事件提示相关的网络请求接口
     */
    @FormUrlEncoded()
    @POST("index.php")
    Observable<HttpContentBean<List<IndicateBean>>> getEventStatus(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
}
