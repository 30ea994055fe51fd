/*
 * Requests the welfare list through GasStationApi and delivers a list of GasStationBean to the
 * observer passed in each call.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.GasStationBean;
import cn.v6.garnetro.request.api.GasStationApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;

public class GasStationRequest {

    /**
     * Built once per instance with the GSON converter. Repeated getGasStation calls share it and
     * only create a new API proxy each time.
     */
    private final Retrofit mRetrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);

    public void getGasStation(ObserverCancelableImpl<List<GasStationBean>> observer) {
        HashMap<String, String> pram = new HashMap<>();
        pram.put("padapi", "room-getWelfareList.php");
        // Encpass is read at call time, so each request carries the current value from Provider
        // rather than one cached at construction.
        pram.put("encpass", Provider.readEncpass());
        mRetrofit.create(GasStationApi.class)
                .getGasStation(pram)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }


}
