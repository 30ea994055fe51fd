/*
 * Forwards a lover-apply dialog button press to the room view model, sending the chosen user, the
 * fragment's room id and the time.
 */
package cn.v6.multivideo.fragment;

import cn.v6.multivideo.dialog.LoverApplyDialog;

class LoverApplyClickListener implements LoverApplyDialog.ClickBtnListener {

    final MultiVideoFragment.SocketCallback outer;

    LoverApplyClickListener(MultiVideoFragment.SocketCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClickBtn(String userId, String time) {
        // The press is dropped silently while the view model is unset.
        if (outer.fragment.roomDataViewModel != null) {
            outer.fragment.roomDataViewModel.sendLoverApplyResult(userId, outer.fragment.ruid, time);
        }
    }
}
