/*
 * Asks the mobile endpoint for a room's deeplink, sending only the rid, and forwards the reply to
 * the callback given at construction. No server flag is examined: whatever VivoDeepLinkBean the
 * converter yields goes to onNext, and only transport or conversion errors reach onSystemError.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.VivoDeepLinkBean;
import cn.v6.garnetro.request.api.ViVoDeepLinkApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 取房间的 vivo 应用商店 deeplink；整个回答即 VivoDeepLinkBean
 */
public class VivoDeepLinkRequest {

    private final SimpleCancleableImpl<VivoDeepLinkBean> callBack;

    public VivoDeepLinkRequest(SimpleCancleableImpl<VivoDeepLinkBean> callBack) {
        this.callBack = callBack;
    }

    public void getVivoDeepLink(String rid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", rid);
        // The single-argument getAsyncRetrofit is used here, so the converter is that overload's
        // default rather than the explicit GSON choice made in the other request classes.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ViVoDeepLinkApi.class)
                .getDeepLink(params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new Observer<VivoDeepLinkBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(VivoDeepLinkBean bean) {
                        callBack.onNext(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Conversion failures arrive here as well as network errors, so both reach
                        // the caller as onSystemError.
                        callBack.onSystemError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
