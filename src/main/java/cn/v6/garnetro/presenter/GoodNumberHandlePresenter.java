/*
 * Forwards good-number actions (loan, open, send, take) to one request object and reports the
 * outcome to a view. The constructor creates a cancelable that wraps ResultCallBack, and the
 * request shares that cancelable. Every response passes through ResultCallBack, which checks
 * viewable for null, so once onDestroy runs no result reaches the view.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.user.request.GoodNumberHandleRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;

public class GoodNumberHandlePresenter {
    private SimpleCancleableImpl<String> cancelable;
    private GoodNumberHandleRequest request;
    private GoodNumberHandleViewable viewable;

    public GoodNumberHandlePresenter(GoodNumberHandleViewable viewable) {
        initRequest();
        this.viewable = viewable;
    }

    public void loanGoodNumber(String account, String money) {
        request.loanGoodNumber(account, money);
    }

    public void onDestroy() {
        viewable = null;
        // viewable is cleared before cancelling, so a response that arrives anyway is dropped by
        // the null checks.
        cancelable.cancel();
    }

    public void openGoodNumber(String goodnumber) {
        request.openGoodNumber(goodnumber);
    }

    public void sendGoodNumber(String goodnumber, String touid) {
        request.sendGoodNumber(goodnumber, touid);
    }


    public void takeGoodNumber(String goodnumber) {
        request.takeGoodNumber(goodnumber);
    }

    private void initRequest() {
        if (request == null) {
            cancelable = new SimpleCancleableImpl<>(new ResultCallBack());
            request = new GoodNumberHandleRequest(cancelable);
        }
    }

    public interface GoodNumberHandleViewable {
        void hideLoading();

        void showLoading();

        void success(String result);
    }

    private class ResultCallBack implements RetrofitCallBack<String> {
        @Override
        public void onSucceed(String result) {
            if (viewable != null) {
                // The raw result string goes to the view before loading is hidden. showLoading is
                // never called in this class, so the view must show the loading state itself.
                viewable.success(result);
                viewable.hideLoading();
            }
        }

        @Override
        public void error(Throwable e) {
            if (viewable != null) {
                viewable.hideLoading();
            }
        }

        @Override
        public void handleErrorInfo(String errorCode, String errorMsg) {
            // Both failure paths only hide the loading state; the error code and message are not
            // passed to the view.
            if (viewable != null) {
                viewable.hideLoading();
            }
        }
    }
}
