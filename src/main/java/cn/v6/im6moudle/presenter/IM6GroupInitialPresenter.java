/*
 * Fetches a group's info and hands it to the view so the group name can be refreshed. One observer
 * is made on the first call, registered with callbacksManager and reused by later calls; onDestroy
 * cancels it and drops the view, and the null check on view keeps late replies away from a closed
 * screen.
 */
package cn.v6.im6moudle.presenter;

import android.text.TextUtils;

import cn.v6.im6moudle.presenter.interfaces.IM6GroupInitialIView;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

/**
 * <p>描述：用于获取群信息，刷新群名称</p>
 */
public class IM6GroupInitialPresenter {
    private IM6GroupInitialIView view;
    private CallbacksManager callbacksManager;

    /**
     * Created on the first getGroupInfoData call and reused, so repeated refreshes all report to
     * setGroupInfoData.
     */
    private ObserverCancelableImpl<GroupInfoBean> groupInfoObserver;

    public IM6GroupInitialPresenter(IM6GroupInitialIView view) {
        this.view = view;
        initCallbacksManager();
    }

    private void initCallbacksManager() {
        if (callbacksManager == null) {
            callbacksManager = new CallbacksManager();
        }
    }

    /**
     * 获取群聊详情
     *
     * @param groupId
     */
    public void getGroupInfoData(String groupId) {
        // An empty id returns before the observer is created.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (groupInfoObserver == null) {
            groupInfoObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<GroupInfoBean>() {
                @Override
                public void onSucceed(GroupInfoBean bean) {
                    if (view != null) {
                        view.setGroupInfoData(bean);
                    }
                }

                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(groupInfoObserver);
        }

        new IMGroupGetInfoRequest().getGroupInfo(groupId, groupInfoObserver);
    }


    /**
     * Cancels the registered observer, then clears view; the success callback checks view, so a
     * late reply does nothing.
     */
    public void onDestroy() {
        callbacksManager.cancelAll();
        view = null;
    }
}
