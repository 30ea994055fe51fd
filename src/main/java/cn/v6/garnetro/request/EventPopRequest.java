/*
 * Fetches event popup data for the current login. The observer must be set through
 * setGetEventPopCallBack before getEventPop is called; until then getEventPop does nothing. After
 * that, the same observer receives every later response.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.GetEventPopBean;
import cn.v6.garnetro.request.api.EventPopApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

public class EventPopRequest {

    private ObserverCancelableImpl<GetEventPopBean> observer;

    public void getEventPop() {
        // With no observer there is nowhere to deliver the result, so no request is sent.
        if (observer == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(EventPopApi.class)
                .getEventPop("api-getEventPop.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * Replacing the observer affects only requests started afterwards; earlier subscriptions keep
     * the old one.
     */
    public void setGetEventPopCallBack(ObserverCancelableImpl<GetEventPopBean> observer) {
        this.observer = observer;
    }
}
