/*
 * Queries the teenager-mode status and retries on failure. getTeenagerStatus posts the given
 * encpass and logiuid and runs the request on the io scheduler. It retries through
 * StatusRetryWhenFunction and delivers the result or final error to the observer given at
 * construction on the Android main thread.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.TeenagerStatusBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.request.api.TeenagerStatusApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TeenagerStatusRequest {
    /**
     * Also used as the log tag by StatusRetryDelayFunction.
     */
    public static final String TAG = "TeenagerStatusRequest";
    private final ObserverCancelableImpl<TeenagerStatusBean> observer;

    public TeenagerStatusRequest(ObserverCancelableImpl<TeenagerStatusBean> observer) {
        this.observer = observer;
    }

    /**
     * 查询青少年模式状态，失败时重试
     *
     * @param encpass encpass
     * @param logiuid logiuid
     */
    public void getTeenagerStatus(String encpass, String logiuid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("encpass", encpass);
        params.put("logiuid", logiuid);

        Observable<HttpContentBean<TeenagerStatusBean>> observable = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(TeenagerStatusApi.class)
                .getTeenagerStatus("coop-mobile-teenager-status.php", params);
        // retryWhen sits after subscribeOn, so each retry resubscribes the request on io;
        // observeOn comes last, so only the final outcome moves to the main thread. A query that
        // keeps failing is tried four times, with three 5-second waits between attempts.
        observable.subscribeOn(Schedulers.io()).retryWhen(new StatusRetryWhenFunction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

}
