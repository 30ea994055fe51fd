/*
 * Declares two Retrofit POSTs to index.php that load heat mission data. Both send all of their
 * parameters in the query string.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.HeatMissionBean;
import cn.v6.garnetro.bean.HeatMissionTimeBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface GetMissonListApi {
    /**
     * There is no body parameter, so Retrofit sends an empty POST body.
     */
    @POST("index.php")
    Observable<HttpContentBean<HeatMissionBean>> getMissonList(@QueryMap Map<String, String> params);

    @POST("index.php")
    Observable<HttpContentBean<HeatMissionTimeBean>> getHeatMissionTime(@QueryMap Map<String, String> params);
}
