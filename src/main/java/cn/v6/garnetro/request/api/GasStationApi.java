/*
 * Retrofit declaration for the room welfare list, with all params in the query string.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.GasStationBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 房间福利（加油站）列表
 */
public interface GasStationApi {

    /**
     * The reply content is a list of GasStationBean wrapped in HttpContentBean.
     */
    @POST("index.php")
    Observable<HttpContentBean<List<GasStationBean>>> getGasStation(@QueryMap Map<String, String> params);
}
