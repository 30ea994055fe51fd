/*
 * Dialog callbacks that finish the hosting activity whichever button is pressed. They reach the
 * activity through the socket callback's fragment reference.
 */
package cn.v6.multivideo.fragment;

import cn.v6.garnetro.v6library.utils.DialogUtils;

class ActivityFinishDialogListener implements DialogUtils.DialogListener {
    final MultiVideoFragment.SocketCallback outer;

    ActivityFinishDialogListener(MultiVideoFragment.SocketCallback outer) {
        this.outer = outer;
    }

    @Override
    public void negative(int id) {
        outer.fragment.mBaseActivity.finish();
    }

    @Override
    public void positive(int id) {
        outer.fragment.mBaseActivity.finish();
    }
}
