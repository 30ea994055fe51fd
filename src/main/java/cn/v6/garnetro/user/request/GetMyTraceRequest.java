/*
 * Fetches the user's trace list from the mobile host. getMyTrace passes the stored encpass and a
 * padapi value to MyTraceApi, moves delivery to the main thread, and binds the stream to the
 * lifecycle supplied by BaseRequest through AutoDispose. It then subscribes the observer given to
 * the constructor.
 */
package cn.v6.garnetro.user.request;

import cn.v6.garnetro.user.bean.MyTraceListBean;
import cn.v6.garnetro.user.request.api.MyTraceApi;
import cn.v6.garnetro.v6library.autodispose.BaseRequest;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import com.uber.autodispose.ObservableSubscribeProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * description：获取我的足迹
 */
public class GetMyTraceRequest extends BaseRequest {

    private ObserverCancelableImpl<MyTraceListBean> observer;

    public GetMyTraceRequest(ObserverCancelableImpl<MyTraceListBean> observer) {
        this.observer = observer;
    }

    public void getMyTrace() {
        // The cast below gives AutoDispose's proxy, returned by as(bindLifecycle()), its element
        // type so the typed observer can subscribe. Disposal follows the lifecycle that
        // BaseRequest provides.
        Map<String, String> map = new HashMap<>();
        // The endpoint name travels as the padapi form value rather than in the request path.
        map.put("padapi", "coop-mobile-getMytrace.php");
        ((ObservableSubscribeProxy<HttpContentBean<MyTraceListBean>>) RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(MyTraceApi.class)
                .getMyTrace(Provider.readEncpass(), map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(bindLifecycle()))
                .subscribe(observer);
    }
}
