/*
 * Asks the mobile endpoint for the app start ad and reports the outcome through the CallBack given
 * at construction. The request carries the caller's ch and pn values, a fixed av of 2.8 and the
 * encpass. The reply is unwrapped from HttpContentBean and routed by its flag to either onSucceed
 * or handleErrorInfo.
 */
package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.bean.AppStartAdBean;
import cn.v6.garnetro.request.api.GetAppStartAdApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.network.CustomObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class GetAppStartAdRequest {

    private CallBack<AppStartAdBean> callBack;

    public GetAppStartAdRequest(CallBack<AppStartAdBean> callBack) {
        this.callBack = callBack;
    }

    public void getAppStartAd(Activity activity,String ch,String pn) {
        GetAppStartAdApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(GetAppStartAdApi.class);
        HashMap<String, String> headerMaps = new HashMap<>();
        headerMaps.put("ch", ch);
        headerMaps.put("pn", pn);
        headerMaps.put("av", "2.8");
        headerMaps.put("encpass", Provider.readEncpass());

        // The padapi script name is passed as its own argument and the header map carries the
        // rest. Scheduling uses rxSchedulerHelperIo rather than the rxSchedulerToMain helper used
        // elsewhere.
        api.getAppStartAd("videoLove-api-getAppStartAd.php",headerMaps)
                .compose(RxSchedulersUtil.rxSchedulerHelperIo())
                .subscribe(new CustomObserver<HttpContentBean<AppStartAdBean>>(activity) {
                    @Override
                    public void onNext(@NonNull HttpContentBean<AppStartAdBean> bean) {
                        // Only the flag "001" counts as success. Any other flag, including null,
                        // goes to handleErrorInfo with the content converted by String.valueOf,
                        // which yields "null" when the content is missing.
                        if ("001".equals(bean.getFlag())) {
                            callBack.onSucceed(bean.getContent());
                        } else {
                            callBack.handleErrorInfo(bean.getFlag(), String.valueOf(bean.getContent()));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors go only to CustomObserver's own handling; callBack is
                        // not told about them.
                        super.onError(throwable);
                    }
                });

    }
}
