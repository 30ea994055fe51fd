/*
 * Fetches the anchor tips popup data from coop-mobile-getAnchorTips.php and reports it to a
 * RetrofitCallBack. The login uid and encpass go in the request map, and the call is observed on
 * the main thread. A BaseObserver splits the outcome into success, server-flag errors and system
 * errors for the callback.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.AnchorFlowBean;
import cn.v6.garnetro.request.api.AnchorFlowApi;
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
import java.util.Map;

/**
 * 获取主播大管家弹窗
 */
public class AnchorFlowRequest {
    /**
     * Must be non-null, because every outcome below calls it without a check.
     */
    private RetrofitCallBack<AnchorFlowBean> callback;

    public AnchorFlowRequest(RetrofitCallBack<AnchorFlowBean> callback) {
        this.callback = callback;
    }

    public void sendRequest() {
        AnchorFlowApi mAnchorFlowApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(AnchorFlowApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        // The first argument names the server script; results arrive on the main thread.
        mAnchorFlowApi.getAnchorTips("coop-mobile-getAnchorTips.php", map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<AnchorFlowBean>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        // The server's flag and content are forwarded unchanged.
                        LogUtils.d("AnchorFlowRequest", flag + " flag | content " + content);
                        callback.handleErrorInfo(flag, content);
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        LogUtils.d("AnchorFlowRequest", "onSystemError");
                        callback.error(e);
                    }

                    @Override
                    public void onNext(HttpContentBean<AnchorFlowBean> anchorFlowBeanHttpContentBean) {
                        // Only flag "001" counts as success. Any other flag, including null, goes
                        // to handleErrorInfo with the content as text, so a null content arrives
                        // as "null".
                        if ("001".equals(anchorFlowBeanHttpContentBean.getFlag())) {
                            callback.onSucceed(anchorFlowBeanHttpContentBean.getContent());
                        } else {
                            callback.handleErrorInfo(anchorFlowBeanHttpContentBean.getFlag(), String.valueOf(anchorFlowBeanHttpContentBean.getContent()));
                        }
                    }

                });
    }
}
