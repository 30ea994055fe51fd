/*
 * Backs the join-by-share screen: it loads the group's info for display and sends a request to
 * join the group. Each call makes a fresh observer that is not registered for cancellation, and
 * onDestroy only clears view, which both success callbacks check.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.presenter.interfaces.IM6GroupShareIView;
import cn.v6.im6moudle.request.IMGroupApplyRequest;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * <p>描述：申请加入群聊</p>
 */
public class IM6GroupSharePresenter {
    private IM6GroupShareIView view;

    public IM6GroupSharePresenter(IM6GroupShareIView view) {
        this.view = view;
    }

    /**
     * An empty id returns without a request; otherwise the reply bean goes straight to
     * setGroupInfoData.
     */
    public void getGroupInfoData(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        new IMGroupGetInfoRequest().getGroupInfo(groupId, new ObserverCancelableImpl<>(new RetrofitCallBack<GroupInfoBean>() {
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
        }));
    }

    /**
     * 申请加入群聊
     *
     * @param activity
     * @param groupId
     */
    public void applyGroup(final Activity activity, String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        new IMGroupApplyRequest().appleJoinGroup(groupId, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                // The toast always shows on success, but the activity is finished only while view
                // is still set, so after onDestroy the screen stays open.
                ToastUtils.showToast("申请成功！");
                if (view != null) {
                    activity.finish();
                }
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {

            }
        }));


    }

    /**
     * Clears view, which also stops a late join success from finishing the activity.
     */
    public void onDestroy() {
        view = null;
    }
}
