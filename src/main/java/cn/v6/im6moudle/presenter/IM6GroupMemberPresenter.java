/*
 * Manages group members: it loads the member list, adds or removes an admin and removes a member,
 * each through its own request class. Each call builds a fresh observer that is neither kept nor
 * registered for cancellation, so onDestroy only clears the view. A success that arrives after
 * that still shows its toast but skips the view callback.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupMemberIView;
import cn.v6.im6moudle.request.IMGroupAddAdminRequest;
import cn.v6.im6moudle.request.IMGroupMemberRequest;
import cn.v6.im6moudle.request.IMGroupRemoveAdminRequest;
import cn.v6.im6moudle.request.IMGroupUserActRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * <p>描述：管理群成员</p>
 */
public class IM6GroupMemberPresenter {
    /**
     * The only state; cleared in onDestroy and checked by each success callback before use.
     */
    private IM6GroupMemberIView view;

    public IM6GroupMemberPresenter(IM6GroupMemberIView view) {
        this.view = view;
    }

    /**
     * 获取群成员列表
     *
     * @param groupId
     */
    public void getGroupInfoMemberData(String groupId) {
        // Empty id returns; otherwise a new observer is made per call, so overlapping loads each
        // call setMemberData as their replies arrive.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        new IMGroupMemberRequest().getGroupMemberList(groupId, new ObserverCancelableImpl<>(new RetrofitCallBack<GroupMemberBean>() {
            @Override
            public void onSucceed(GroupMemberBean bean) {
                if (view != null) {
                    view.setMemberData(bean);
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
     * 添加管理员
     *
     * @param groupId
     * @param memberId
     */
    public void addAdmin(final Activity activity, String groupId, String memberId) {
        // Only memberId is checked; groupId is sent as given, even when empty.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }

        // The caller's activity is returned from getShowActivity, so the base callback has a
        // screen for any prompt it shows.
        new IMGroupAddAdminRequest().addAdmin(groupId, memberId, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                // The toast comes before the null check, so it shows even after onDestroy; only
                // the view notice is guarded.
                ToastUtils.showToast("添加管理员成功！");
                if (view != null) {
                    view.addAdminSuccess();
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
     * 删除管理员
     *
     * @param groupId
     * @param memberId
     */
    public void removeAdmin(final Activity activity, String groupId, String memberId) {
        // Same check as addAdmin: only memberId must be non-empty.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        new IMGroupRemoveAdminRequest().removeAdmin(groupId, memberId, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast("删除管理员成功！");
                if (view != null) {
                    view.removeAdminSuccess();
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
     * 移除成员
     *
     * @param groupId
     * @param userId
     */
    public void removeMember(final Activity activity, String groupId, String userId) {
        // Both ids must be non-empty before anything is sent.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        new IMGroupUserActRequest().removeGroupMember(groupId, userId, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast("移除成功！");
                if (view != null) {
                    view.removeMemberSuccess();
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
     * Only clears view; requests in flight are not cancelled, because this presenter keeps no
     * observers.
     */
    public void onDestroy() {
        view = null;
    }
}
