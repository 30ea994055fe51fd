/*
 * Requests one page of online service entries and shows a loading state until the request ends.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.OnLineServiceBean;
import cn.v6.garnetro.interfaces.CustomerServiceViewable;
import cn.v6.garnetro.request.GetOnlineServiceListRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

public class OnlineServiceListPresenter  {
    private CustomerServiceViewable view;
    private GetOnlineServiceListRequest request;

    public OnlineServiceListPresenter(CustomerServiceViewable view) {
        this.view = view;
    }

    public void getOnlineServiceList(String bundleid, String page) {
        if (view != null) {
            view.showLoading();
        }
        // The request and its callback are created on the first call and reused; the callback
        // reads the view field when the response arrives.
        if (request == null) {
            request = new GetOnlineServiceListRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<OnLineServiceBean>() {
                @Override
                public void onSucceed(OnLineServiceBean data) {
                    if (view != null) {
                        view.onSuccess(data);
                        view.hideLoading();
                    }
                }

                @Override
                public void error(Throwable e) {
                    // On either failure path the loading state is only hidden; nothing about the
                    // error reaches the view.
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    if (view != null) {
                        view.hideLoading();
                    }
                }
            }));
        }
        request.getOnlineServiceList(bundleid, page);
    }
}
