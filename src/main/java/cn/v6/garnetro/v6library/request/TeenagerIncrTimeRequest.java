/*
 * Reports teenager-mode usage time to the mobile API. sendUseTime builds the login parameters,
 * posts them to the incrTime endpoint, and subscribes the observer given at construction, so that
 * one observer receives the result of every report.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.TeenagerTimeBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.TeenagerIncrTimeApi;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;

public class TeenagerIncrTimeRequest {
    /**
     * Shared by every sendUseTime call; each call subscribes the same instance again rather than
     * creating a new observer.
     */
    private final ObserverCancelableImpl<TeenagerTimeBean> observer;

    public TeenagerIncrTimeRequest(ObserverCancelableImpl<TeenagerTimeBean> observer) {
        this.observer = observer;
    }

    /**
     * 上报已使用时间
     */
    public void sendUseTime() {
        HashMap<String, String> params = new HashMap<>();
        params.put("encpass", Provider.readEncpass());
        params.put("logiuid", UserInfoUtils.getLoginUID());
        // The amount is fixed at 60 on every call, so a longer usage span has to be reported
        // through repeated calls.
        params.put("tm", "60");

        Observable<HttpContentBean<TeenagerTimeBean>> observable = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(TeenagerIncrTimeApi.class)
                .reportUseTime("coop-mobile-teenager-incrTime.php", params);
        observable.compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(observer);
    }

}
