/*
 * Sends the lover-apply dialog's button result, with the room's ruid and the action type, to the
 * room data view model. If that view model is null, the click is dropped.
 */
package cn.v6.multivideo.activity;

import cn.v6.multivideo.dialog.LoverApplyDialog;

class LoverApplyClickListener implements LoverApplyDialog.ClickBtnListener {
    private final MultiVideoActivity.SocketEventCallback callback;

    LoverApplyClickListener(MultiVideoActivity.SocketEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClickBtn(String flag, String actionType) {
        if (callback.activity.roomDataViewModel != null) {
            callback.activity.roomDataViewModel.sendLoverApplyResult(flag, callback.activity.ruid, actionType);
        }
    }
}
