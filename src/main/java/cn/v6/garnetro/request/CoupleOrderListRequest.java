/*
 * Requests the couple order list and reports the decoded content, a server error or a system error
 * through a RetrofitCallBack. sendRequest builds a GSON-converting service and sends the given
 * value as encpass to the speedDatingOrderList script. The result is composed onto the main thread
 * through RxSchedulersUtil, and the BaseObserver hooks forward it to the callback.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.CoupleListBean;
import cn.v6.garnetro.request.api.CoupleOrderListApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.HashMap;

public class CoupleOrderListRequest {

    /**
     * Must not be null: every hook below calls it without a check.
     */
    private RetrofitCallBack<CoupleListBean> callBack;

    public CoupleOrderListRequest(RetrofitCallBack<CoupleListBean> callBack) {
        this.callBack = callBack;
    }

    public void sendRequest(String enpass) {
        CoupleOrderListApi coupleOrderListApi = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(CoupleOrderListApi.class);
        HashMap<String, String> paramsMap = new HashMap<>();
        // The argument named enpass is sent under the key encpass.
        paramsMap.put("encpass", enpass);
        coupleOrderListApi.getOrderList("coop-mobile-speedDatingOrderList.php",paramsMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new BaseObserver<HttpContentBean<CoupleListBean>>() {
                    @Override
                    public void onServerError(String flag, String content) {
                        LogUtils.d("CoupleOrderListRequest", flag + " flag | content " + content);
                        callBack.handleErrorInfo(flag, content);
                    }

                    @Override
                    public void onSystemError(Throwable e) {
                        LogUtils.d("CoupleOrderListRequest", "onSystemError");
                        callBack.error(e);
                    }

                    @Override
                    public void onNext(HttpContentBean<CoupleListBean> o) {
                        // A parsed response whose flag is not 001 is reported like a server error.
                        // A null content becomes an empty string rather than being passed on as
                        // null.
                        if ("001".equals(o.getFlag())) {
                            CoupleListBean coupleListBean = o.getContent();
                            callBack.onSucceed(coupleListBean);
                        } else {
                            callBack.handleErrorInfo(o.getFlag(), o.getContent() == null ? "" : o.getContent().toString());
                        }
                    }
                });
    }
}
