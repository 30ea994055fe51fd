/*
 * Fetches end-of-live data through the api-room-getEndLiveData.php script with the stored encpass
 * and passes it to the caller's observer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.LiveFinishBean;
import cn.v6.garnetro.request.api.LiveFinishApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;

import retrofit2.Retrofit;

public class LiveFinishRequest {
    /**
     * Built once per instance, so each getEndLiveData call only creates the API proxy and sends
     * the request.
     */
    private final Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,UrlStrs.URL_MOBILE);

    public void getEndLiveData(ObserverCancelableImpl<LiveFinishBean> observer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi","api-room-getEndLiveData.php");
        params.put("encpass",Provider.readEncpass());
        retrofit.create(LiveFinishApi.class).getEndLiveData(params).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

}
