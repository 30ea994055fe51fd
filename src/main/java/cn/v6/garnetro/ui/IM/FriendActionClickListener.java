/*
 * Handles clicks on the delete button of the friend settings screen. It shows a confirm dialog
 * built from string resources and hands itself to the dialog listener, which reads this object's
 * callback and user bean when the user confirms.
 */
package cn.v6.garnetro.ui.IM;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;

class FriendActionClickListener implements View.OnClickListener {
    final FriendInfoCallback callback;
    final UserBean userBean;

    FriendActionClickListener(FriendInfoCallback friendInfoCallback, UserBean userBean) {
        this.callback = friendInfoCallback;
        this.userBean = userBean;
    }

    @Override
    public void onClick(View v) {
        new DialogUtils(this.callback.activity).createConfirmDialog(0, this.callback.activity.getString(R.string.tip_show_tip_title), this.callback.activity.getString(R.string.im_friend_delete_tip), this.callback.activity.getString(R.string.phone_cancel), this.callback.activity.getString(R.string.phone_confirm), new FriendActionDialogListener(this)).show();
    }
}
