/*
 * Sends actions on a couple order to the speedDatingOrder script. uploadLog posts a log action for
 * an order id and ignores the outcome. sendRequest posts a pass or refuse decision and reports the
 * result through a RetrofitCallBack. Both methods build a GSON-converting service per call and
 * receive on the main thread via RxSchedulersUtil. uploadLog reads the login uid and encpass
 * itself, whereas sendRequest takes encpass from its caller.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.request.api.CoupleOrderOperateApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

public class CoupleOrderOperateRequest {

    /**
     * Stays null when the no-argument constructor is used. Only sendRequest reads it, and it does
     * so without a null check, so an instance built that way suits uploadLog alone.
     */
    private RetrofitCallBack<String> callBack;

    public CoupleOrderOperateRequest(RetrofitCallBack<String> callBack) {
        this.callBack = callBack;
    }

    public CoupleOrderOperateRequest() {
    }

    /**
     * All three hooks are empty, so neither success nor failure is reported to anyone. The logid
     * argument is sent under the orderid key.
     */
    public void uploadLog(String logid){

        CoupleOrderOperateApi coupleOrderOperateApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(CoupleOrderOperateApi.class);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("logiuid", UserInfoUtils.getLoginUID());
        paramsMap.put("encpass", Provider.readEncpass());
        paramsMap.put("act", "log");
        paramsMap.put("orderid", logid);
        coupleOrderOperateApi.operate("coop-mobile-speedDatingOrder.php",paramsMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<String>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                    }

                    @Override
                    public void onNext(HttpContentBean<String> o) {

                    }
                });
    }

    public void sendRequest(String enpass, boolean isPass, String orderId) {
        CoupleOrderOperateApi coupleOrderOperateApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(CoupleOrderOperateApi.class);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("encpass", enpass);
        paramsMap.put("orderid", orderId);
        // true maps to act pass and false to refuse.
        paramsMap.put("act", isPass ? "pass" : "refuse");
        coupleOrderOperateApi.operate("coop-mobile-speedDatingOrder.php",paramsMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<String>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        LogUtils.d("CoupleOrderOperateRequest", flag + " flag | content " + content);
                        callBack.handleErrorInfo(flag, content);
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        LogUtils.d("CoupleOrderOperateRequest", "onSystemError");
                        callBack.error(e);
                    }

                    @Override
                    public void onNext(HttpContentBean<String> o) {
                        // Only flag 001 is success; the content string is forwarded as is on both
                        // the success and the error path.
                        if ("001".equals(o.getFlag())) {
                            String content = o.getContent();
                            callBack.onSucceed(content);
                        } else {
                            callBack.handleErrorInfo(o.getFlag(), o.getContent());
                        }
                    }
                });
    }
}
