/*
 * Loads a list of GoodNumberInfoBean through GoodNumberRequest and forwards the result or the
 * failure to a GoodNumberViewable, hiding its loading state on every outcome. The request's
 * callback is wrapped in a cancelable that the constructor creates once. onDestroy detaches the
 * view and cancels it. Every callback checks the view for null, so a late response does nothing.
 */
package cn.v6.garnetro.user.presenter;

import cn.v6.garnetro.user.bean.GoodNumberInfoBean;
import cn.v6.garnetro.user.request.GoodNumberRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;

import java.util.ArrayList;
import java.util.List;

public class GoodNumberPresenter {
    private GoodNumberViewable viewable;
    private GoodNumberRequest goodNumberRequest;
    List<GoodNumberInfoBean> openNumberList = new ArrayList<>();
    private SimpleCancleableImpl<List<GoodNumberInfoBean>> cancelable;

    public GoodNumberPresenter(GoodNumberViewable viewable) {
        // initRequest runs before viewable is assigned; this does no harm because callbacks read
        // viewable only when a response arrives.
        initRequest();
        this.viewable = viewable;
    }

    public void onDestroy() {
        viewable = null;
        cancelable.cancel();
    }

    public void request() {
        // Each call starts a new fetch through the same request and callback; the presenter does
        // not show loading itself.
        goodNumberRequest.getGoodNumberData();
    }

    /**
     * 初始化请求需要的数据
     */
    private void initRequest() {
        if (null == goodNumberRequest) {
            cancelable = new SimpleCancleableImpl<>(new GoodNumberCallBack());
            goodNumberRequest = new GoodNumberRequest(cancelable);
        }
    }

    public interface GoodNumberViewable {
        void updateView(List<GoodNumberInfoBean> info);
        void showLoading();
        void hideLoading();
        void error(Throwable e);
        void handleErrorInfo(String code, String msg);
    }

    private class GoodNumberCallBack implements RetrofitCallBack<List<GoodNumberInfoBean>> {

        @Override
        public void onSucceed(List<GoodNumberInfoBean> result) {
            if (viewable != null) {
                viewable.updateView(result);
                viewable.hideLoading();
            }
        }

        @Override
        public void error(Throwable e) {
            if (viewable != null) {
                viewable.error(e);
                viewable.hideLoading();
            }
        }

        @Override
        public void handleErrorInfo(String code, String msg) {
            if (viewable != null) {
                viewable.handleErrorInfo(code, msg);
                viewable.hideLoading();
            }
        }
    }

}
