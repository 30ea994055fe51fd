/*
 * Dialog callback for room events. A positive press with flag 1002 opens the complete-user-info
 * dialog, and other flags do nothing. A negative press, only for the anchor, tells the room data
 * view model that the user left room ruid.
 */
package cn.v6.multivideo.activity;

import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.garnetro.v6library.utils.DialogUtils;

class RoomDialogListener implements DialogUtils.DialogListener{

    private final MultiVideoActivity.RoomEventCallback callback;

    RoomDialogListener(MultiVideoActivity.RoomEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void positive(int flag) {
        // 1002 时弹出完善用户资料弹窗
        if (flag == 1002) {
            // Any dialog already stored on the activity is dismissed first, so only one instance
            // is shown and kept in the field.
            if (callback.activity.completeUserInfoDialog != null) {
                callback.activity.completeUserInfoDialog.dismiss();
            }
            callback.activity.completeUserInfoDialog = new MultiCompleteUserInfoDialog();
            callback.activity.completeUserInfoDialog.show(callback.activity.getSupportFragmentManager(), "MultiCompleteUserInfoDialog");
        }
    }

    @Override
    public void negative(int flag) {
        if (callback.activity.isAnchor && callback.activity.roomDataViewModel != null) {
            callback.activity.roomDataViewModel.onUserLeaveRoom(callback.activity.ruid, false);
        }
    }
}
