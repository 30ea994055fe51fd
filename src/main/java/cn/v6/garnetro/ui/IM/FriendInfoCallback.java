/*
 * Receives the result of the user info lookup for the friend settings screen and writes it into
 * that activity's views. Every outcome first hides the progress overlay. On success it labels the
 * delete button and attaches a click listener that carries this callback, so the later dialog can
 * still reach the activity, the cancel-follow request and the target user id.
 */
package cn.v6.garnetro.ui.IM;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.request.CancelFollowRequest;

class FriendInfoCallback implements UserInfoEngine.CallBack {
    final IMFriendSettingActivity activity;
    final CancelFollowRequest request;
    final String userId;

    FriendInfoCallback(IMFriendSettingActivity iMFriendSettingActivity, CancelFollowRequest cancelFollowRequest, String userId) {
        this.activity = iMFriendSettingActivity;
        this.request = cancelFollowRequest;
        this.userId = userId;
    }

    @Override
    public void handleInfo(UserBean userBean) {
        this.activity.progressBar.setVisibility(View.GONE);
        // An isfriend of "0" shows the delete-fan label and any other value shows the
        // delete-friend label, which matches the branch taken when the action is confirmed.
        if ("0".equals(userBean.getIsfriend())) {
            this.activity.deleteFriendView.setText(this.activity.getString(R.string.im_delete_fans));
        } else {
            this.activity.deleteFriendView.setText(this.activity.getString(R.string.im_delete_friend));
        }
        this.activity.deleteFriendView.setOnClickListener(new FriendActionClickListener(this, userBean));
    }

    @Override
    public void error(int resultCode) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.showErrorToast(resultCode);
    }

    @Override
    public void handleErrorInfo(String resultcode, String resultMsg) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.handleErrorResult(resultcode, resultMsg, this.activity);
    }
}
