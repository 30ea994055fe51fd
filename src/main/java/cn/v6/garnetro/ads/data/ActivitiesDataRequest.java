/*
 * Runs the form POST for event pop-up data with RxJava and reports results and failures to a
 * single cancellable observer, which must be set before the request starts. Network failures reach
 * retryWhen: each one is reported to the observer, then a 10-second timer resubscribes. A response
 * whose flag is not "001" becomes a ServerException in the flatMap below retryWhen, so it is
 * delivered as an error and is not retried.
 */
package cn.v6.garnetro.ads.data;

import android.text.TextUtils;

import cn.v6.garnetro.ads.data.request.api.ActivitiesDataApi;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class ActivitiesDataRequest {

    /**
     * Counts consecutive failed attempts for this instance; it resets when any response arrives.
     */
    private int retryCount;

    private ObserverCancelableImpl<GetActivitiesBean> observer;

    void setObserver(ObserverCancelableImpl<GetActivitiesBean> observer) {
        this.observer = observer;
    }

    void requestEventPop(String eventname, String init) {
        if (observer == null) {
            return;
        }
        Map<String, String> urlParams = new HashMap<>();
        // encpass is always sent; eventname and init are added only when non-empty.
        urlParams.put("encpass", Provider.readEncpass());
        if (!TextUtils.isEmpty(eventname)) {
            urlParams.put("eventname", eventname);
        }
        if (!TextUtils.isEmpty(init)) {
            urlParams.put("init", init);
        }
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ActivitiesDataApi.class)
                .getEventPop("api-getEventPop.php", urlParams)
                .retryWhen(observable -> observable.flatMap((Function<Throwable, ObservableSource<?>>) e -> { // 错误回调不会在主线程执行
                    if (e instanceof ServerException) {
                        observer.onServerError(((ServerException) e).getErrorCode(), e.getMessage());
                    } else {
                        observer.onSystemError(e);
                    }
                    retryCount++;
                    LogUtils.wToFile("ActivitiesDataRequest : 获取Http活动数据失败,重试第" + retryCount + "次, 错误 -> " + (e != null ? e.toString() : "未知错误"));
                    if (retryCount < Integer.MAX_VALUE) {
                        return Observable.timer(10, TimeUnit.SECONDS);
                    } else {
                        return Observable.error(e == null ? new Throwable("未知错误") : e);
                    }
                }))
                .flatMap(new Function<HttpContentBean<GetActivitiesBean>, ObservableSource<HttpContentBean<GetActivitiesBean>>>() {
                    @Override
                    public ObservableSource<HttpContentBean<GetActivitiesBean>> apply(HttpContentBean<GetActivitiesBean> getActivitiesBeanHttpContentBean) throws Exception {
                        // 重试次数置为0
                        retryCount = 0;
                        // A null body is reported with code "-1"; otherwise the server's own flag
                        // becomes the error code.
                        if (getActivitiesBeanHttpContentBean == null
                                || !TextUtils.equals(getActivitiesBeanHttpContentBean.getFlag(), "001")) {
                            return Observable.error(
                                    new ServerException(
                                            getActivitiesBeanHttpContentBean == null ? "-1" : getActivitiesBeanHttpContentBean.getFlag(),
                                            "get server data error"
                                    ));
                        }
                        return Observable.just(getActivitiesBeanHttpContentBean);
                    }
                })
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * Cancelling works through the observer, so it does nothing until setObserver has been called.
     */
    void cancel() {
        if (observer != null) {
            observer.cancel();
        }
    }
}
