/*
 * Runs searches for a view, showing loading and then either the result or an error. The
 * constructor builds one observer and one request, and every search reuses both. onDestory clears
 * the view and the request; after that, search returns without sending and any late reply is
 * dropped.
 */
package cn.v6.multivideo.presenter;

import cn.v6.multivideo.bean.MultiSearchBean;
import cn.v6.multivideo.request.api.MultiSearchRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

public class MultiSearchPresenter {

    private MultiSearchIView view;
    private MultiSearchRequest request;
    /**
     * Built once in init and shared by every search.
     */
    private ObserverCancelableImpl<MultiSearchBean> observer;

    public MultiSearchPresenter(MultiSearchIView view) {
        this.view = view;
        init();
    }

    public void onDestory() {
        view = null;
        request = null;
    }

    // 开始搜索
    public void search(int currentItem, String nameId) {
        // Null only after onDestory, so searches after teardown are ignored.
        if (request == null)
            return;
        if (view != null)
            view.showLoading();
        // currentItem is sent as its decimal string, for example 2 becomes "2".
        request.sendRequest(String.valueOf(currentItem), nameId, observer);
    }

    private void init() {
        observer = new ObserverCancelableImpl<>(new RetrofitCallBack<MultiSearchBean>() {
            @Override
            public void onSucceed(MultiSearchBean bean) {
                // A reply that arrives after onDestory is discarded.
                if (view == null) return;
                view.hideLoading();
                view.onSearchSuccess(bean);
            }

            @Override
            public void error(Throwable throwable) {
                if (view == null) return;
                view.hideLoading();
                view.showError(throwable);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if (view == null) return;
                view.hideLoading();
                view.showError(code, msg);
            }
        });

        request = new MultiSearchRequest();
    }

    public interface MultiSearchIView {
        void showLoading();

        void hideLoading();

        void showError(Throwable e);

        void showError(String code, String msg);

        void onSearchSuccess(MultiSearchBean bean);
    }
}
