/*
 * Runs the confirmed delete action, choosing one of two paths by the isfriend flag of the user
 * bean held by the click listener. When no user is logged in, confirming does nothing, and
 * cancelling the dialog never does anything.
 */
package cn.v6.garnetro.ui.IM;

import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

class FriendActionDialogListener implements DialogUtils.DialogListener {
    final FriendActionClickListener clickListener;

    FriendActionDialogListener(FriendActionClickListener friendActionClickListener) {
        this.clickListener = friendActionClickListener;
    }

    @Override
    public void positive(int id) {
        // An isfriend of "0" goes through the HTTP cancel-follow request; any other value, null
        // included, removes the friend over the IM socket.
        if ("0".equals(this.clickListener.userBean.getIsfriend())) {
            FriendInfoCallback callback = this.clickListener.callback;
            if (UserInfoUtils.getUserBean() != null) {
                callback.request.cancelFollow(callback.userId, UserInfoUtils.getUserBean().getId(), Provider.readEncpass());
            }
            return;
        }
        if (UserInfoUtils.getUserBean() != null) {
            try {
                IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass()).imRemoveFriend(this.clickListener.callback.userId);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                HandleErrorUtils.showLogoutDialog(this.clickListener.callback.activity);
            }
        }
    }

    @Override
    public void negative(int id) {
    }

}
