/*
 * Asks the server to clear the user's recharge log through user-clearDetailRechargeLog.php and
 * relays the outcome to a RetrofitCallBack. sendRequest posts encpass and type through a
 * Gson-backed Retrofit service and switches results to the main thread. It maps the observer's
 * events onto the callback: flag "001" becomes onSucceed with the content, any other flag becomes
 * handleErrorInfo, and throwables become error.
 */
package cn.v6.garnetro.user.request;

import cn.v6.garnetro.user.request.api.ClearRechargeApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.HashMap;

/**
 * 清空充值记录
 */

public class ClearRechargeRequest {

    /**
     * Used without a null check on every observer path, so it must be set before a response
     * arrives.
     */
    private RetrofitCallBack<String> callBack;

    public ClearRechargeRequest(RetrofitCallBack<String> callBack) {
        this.callBack = callBack;
    }

    /**
     * Both arguments are sent unchanged as the form fields encpass and type; nothing is validated
     * here.
     */
    public void sendRequest(String encpass, String type) {
        ClearRechargeApi clearRechargeApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(ClearRechargeApi.class);

        HashMap<String, String> map = new HashMap();
        map.put("encpass", encpass);
        map.put("type", type);

        clearRechargeApi.clear("user-clearDetailRechargeLog.php", map)
                        .compose(RxSchedulersUtil.rxSchedulerToMain())
                        .subscribe(new BaseObserver<HttpContentBean<String>>() {
                            @Override
                            public void onServerError(String flag, String errorMsg) {
                                // Logs the flag and message, then forwards them unchanged.
                                LogUtils.d("ClearRechargeRequest", flag + " flag | content " + errorMsg);
                                callBack.handleErrorInfo(flag, errorMsg);
                            }

                            @Override
                            public void onSystemError(Throwable e) {
                                LogUtils.d("ClearRechargeRequest", "onSystemError");
                                callBack.error(e);
                            }

                            @Override
                            public void onNext(HttpContentBean<String> httpContentBean) {
                                // The constant is compared first, so a null flag goes to
                                // handleErrorInfo instead of throwing.
                                if ("001".equals(httpContentBean.getFlag())) {
                                    String content = httpContentBean.getContent();
                                    callBack.onSucceed(content);
                                } else {
                                    // Flags other than "001" also arrive through onNext, so they
                                    // are forwarded here with the content as the error message.
                                    callBack.handleErrorInfo(httpContentBean.getFlag(), httpContentBean.getContent());
                                }
                            }
                        });
    }
}
