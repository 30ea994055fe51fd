/*
 * Sends two kinds of request to the same padapi: loading a potential list for a given act, and
 * sending a greeting message. The constructor chosen decides which field is set. The
 * RetrofitCallBack constructor serves getAnchorPotentialList, the ObserverCancelableImpl
 * constructor serves sendGreet, and the other field remains null. Both calls build a fresh API on
 * the mobile host and compose rxSchedulerHelperMain before subscribing.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.AnchorMinVoiceListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.GetAnchorMinVoiceApi;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GetAnchorPotentialListRequest {

    /**
     * Static and non-final, so it is shared by every instance and by both calls.
     */
    private static String potentialListPadapi = "getAnchorPotentialList.php";// 潜能值列表padapi
    private ObserverCancelableImpl<String> observer;
    /**
     * Declared without a type argument; the wrapper below forwards the typed
     * AnchorMinVoiceListBean into it.
     */
    private RetrofitCallBack callBack;

    public GetAnchorPotentialListRequest(RetrofitCallBack callBack) {
        this.callBack = callBack;
    }

    public void getAnchorPotentialList(String act) {
        GetAnchorMinVoiceApi getAnchorMinVoiceApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                UrlStrs.URL_MOBILE).create(GetAnchorMinVoiceApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("act", act);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());

        Observable<HttpContentBean<AnchorMinVoiceListBean>> observable = getAnchorMinVoiceApi.getAnchorMinVoiceList(potentialListPadapi, params);
        // Wraps the stored callback in a typed RetrofitCallBack so that ObserverCancelableImpl can
        // deliver the parsed bean. Each of the three events is forwarded only when callBack is
        // non-null; otherwise it is dropped.
        ObserverCancelableImpl<AnchorMinVoiceListBean> subscribeWrapper =
                new ObserverCancelableImpl<>(new RetrofitCallBack<AnchorMinVoiceListBean>() {
                    @Override
                    public void onSucceed(AnchorMinVoiceListBean result) {
                        if (callBack != null) {
                            callBack.onSucceed(result);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        if (callBack != null) {
                            callBack.error(e);
                        }
                    }

                    @Override
                    public void handleErrorInfo(String resultCode, String error) {
                        if (callBack != null) {
                            callBack.handleErrorInfo(resultCode, error);
                        }
                    }
                });
        observable.compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(subscribeWrapper);
    }
    public GetAnchorPotentialListRequest(ObserverCancelableImpl<String> observer) {
        this.observer = observer;
    }

    /**
     * Posts act "sendMsg" with the target uid, message text and nowBehavior to the potential-list
     * padapi. The reply goes to the observer as a String.
     */
    public void sendGreet(String uIid, String msg, String nowBehavior) {
        GetAnchorMinVoiceApi getAnchorMinVoiceApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON,
                UrlStrs.URL_MOBILE).create(GetAnchorMinVoiceApi.class);

        Map<String, String> params = new HashMap<>();
        params.put("act", "sendMsg");
        params.put("uid", uIid);
        params.put("msg", msg);
        params.put("nowBehavior", nowBehavior);
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        getAnchorMinVoiceApi.sendGreet(potentialListPadapi, params)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
