/*
 * Connects the group-welfare view to two network requests: loading the welfare configuration and
 * creating a welfare entry. The config observer is built once, registered with callbacksManager
 * and reused on every later load, so onDestroy can cancel it with cancelAll before dropping the
 * view. The create request gets a fresh observer that is not added to callbacksManager. Every
 * callback checks the view for null because results can arrive after onDestroy.
 */
package cn.v6.im6moudle.presenter;

import cn.v6.im6moudle.bean.GroupWelfareConfigBean;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupWelfareView;
import cn.v6.im6moudle.request.IMGroupCreateWelfareRequest;
import cn.v6.im6moudle.request.IMGroupWelfareConfigRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

public class IM6GroupWelfarePresenter {

    private IM6GroupWelfareView view;
    private CallbacksManager callbacksManager;

    /**
     * Created on the first getGroupWelfareConfig call and reused afterwards, so repeated loads
     * share one observer and one registration.
     */
    private ObserverCancelableImpl<GroupWelfareConfigBean> welfareConfigObserver;

    public IM6GroupWelfarePresenter(IM6GroupWelfareView view) {
        this.view = view;
        initCallbacksManager();
    }

    private void initCallbacksManager() {
        // The constructor is the only caller, and the null check keeps the presenter to a single
        // manager.
        if (callbacksManager == null) {
            callbacksManager = new CallbacksManager();
        }
    }

    public void getGroupWelfareConfig() {
        if (welfareConfigObserver == null) {
            welfareConfigObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<GroupWelfareConfigBean>() {
                @Override
                public void onSucceed(GroupWelfareConfigBean groupWelfareConfigBean) {
                    if (view != null) {
                        view.setGroupWelfareConfig(groupWelfareConfigBean);
                    }
                }

                @Override
                public void error(Throwable e) {

                }

                @Override
                public void handleErrorInfo(String s, String s1) {

                }
            });

            // This sits inside the null check, so the observer is registered once however often
            // the config is loaded.
            callbacksManager.addCallback(welfareConfigObserver);
        }

        // The request is sent on every call, including the first one that built the observer.
        new IMGroupWelfareConfigRequest().toWelfareConfig(welfareConfigObserver);
    }

    public void createWelfare(String welfareName, String welfareDesc,String gid,String vcoin) {
        new IMGroupCreateWelfareRequest().toCreateWelfare(welfareName, welfareDesc, gid,vcoin,new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                if (view != null) {
                    view.createWelfareSuccess(s);
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String message) {
                // Server code "504" goes to createWelfareFail. Any other code goes to
                // showCommonFail with both code and message. After onDestroy neither runs.
                if (view != null && "504".equals(code)) {
                    view.createWelfareFail();
                } else if (view != null) {
                    view.showCommonFail(code,message);
                }
            }
        }));


    }

    public void onDestroy() {
        // Cancelling comes before clearing the view, so the registered config observer stops
        // before the view reference is gone.
        callbacksManager.cancelAll();
        view = null;
    }
}
