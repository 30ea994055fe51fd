/*
 * Loads the veil list from coop-mobile-lianmeng.php and forwards each outcome to an optional
 * RetrofitCallBack. The callback is read when the reply arrives, not when the request starts.
 * Setting or clearing it while a request runs therefore decides who, if anyone, is told.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.VeilBean;
import cn.v6.garnetro.request.api.CallVeilApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallVeilRequest {

    /**
     * May stay null; every handler below checks it first, so with no callback the result is simply
     * dropped.
     */
    private RetrofitCallBack<List<VeilBean>> veilCallback;

    public RetrofitCallBack<List<VeilBean>> getRetrofitCallBack() {
        return veilCallback;
    }

    /**
     * 获取马甲列表的接口
     */
    public void getVeilRequest() {
        CallVeilApi veilApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(CallVeilApi.class);
        Map<String, String> body = new HashMap<>();
        body.put("padapi", "coop-mobile-lianmeng.php");
        body.put("encpass", Provider.readEncpass());
        // System errors go to error, server errors go to handleErrorInfo with their flag and
        // content, and success goes to onSucceed.
        veilApi.getVeilBeans(body).compose(RxSchedulersUtil.rxSchedulerToMain()).subscribe(new BaseObserver<HttpContentBean<List<VeilBean>>>() {

            @Override
            public void onSystemError(Throwable e) {
                if (veilCallback != null) {
                    veilCallback.error(e);
                }
            }

            @Override
            public void onServerError(String flag, String content) {
                if (veilCallback != null) {
                    veilCallback.handleErrorInfo(flag, content);
                }

            }

            @Override
            public void onNext(HttpContentBean<List<VeilBean>> listHttpContentBean) {
                // Forwards getContent as it is, without reading the flag itself.
                if (veilCallback != null) {
                    veilCallback.onSucceed(listHttpContentBean.getContent());
                }
            }
        });
    }

    public void setRetrofitCallBack(RetrofitCallBack<List<VeilBean>> veilCallback) {
        this.veilCallback = veilCallback;
    }
}
