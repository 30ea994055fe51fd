/*
 * Dialog callbacks for the fragment's view callback. Declining while kicked out reports leaving
 * the room. Confirming dialog id 1002 replaces any complete-user-info dialog with a new one.
 */
package cn.v6.multivideo.fragment;

import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.garnetro.v6library.utils.DialogUtils;

class MultiVideoDialogListener implements DialogUtils.DialogListener {
    final MultiVideoFragment.ViewCallback outer;

    MultiVideoDialogListener(MultiVideoFragment.ViewCallback outer) {
        this.outer = outer;
    }

    @Override
    public void negative(int id) {
        // Both conditions must hold; otherwise declining does nothing here.
        if (outer.fragment.isKickedOut && outer.fragment.roomDataViewModel != null) {
            outer.fragment.roomDataViewModel.onUserLeaveRoom(outer.fragment.ruid, false);
        }
    }

    @Override
    public void positive(int id) {
        if (id == 1002) {
            // The old instance is dismissed first, so at most one such dialog is tracked.
            if (outer.fragment.completeUserInfoDialog != null) {
                outer.fragment.completeUserInfoDialog.dismiss();
            }

            outer.fragment.completeUserInfoDialog = new MultiCompleteUserInfoDialog();
            outer.fragment.completeUserInfoDialog.show(outer.fragment.getChildFragmentManager(), "MultiCompleteUserInfoDialog");
        }
    }
}
