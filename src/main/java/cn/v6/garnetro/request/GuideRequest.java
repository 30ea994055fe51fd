/*
 * Fetches guide data for a position and t value from the mobile endpoint, with the stored encpass
 * in the query map, and hands the result to the caller's observer.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.GuideBean;
import cn.v6.garnetro.request.api.GuideApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class GuideRequest {
    /**
     * Built once per instance with the GSON converter, so repeated getGuideData calls reuse it and
     * only create the API proxy each time.
     */
    private final Retrofit retrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);

    public void getGuideData(String t, String pos, ObserverCancelableImpl<GuideBean> observer) {
        GuideApi guideApi = retrofit.create(GuideApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "room-getNewNotifyNum.php");
        params.put("encpass", Provider.readEncpass());
        params.put("pos", pos);
        params.put("t", t);
        //结果延迟5毫秒后再回调
        guideApi.getGuideData(params).delay(5, TimeUnit.MILLISECONDS).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

}
