/*
 * Dialog callback that closes the multi-video room activity held by the socket callback, whichever
 * button is pressed, because both positive and negative call finish.
 */
package cn.v6.multivideo.activity;

import cn.v6.garnetro.v6library.utils.DialogUtils;

class ExitDialogListener implements DialogUtils.DialogListener {

    private final MultiVideoActivity.SocketEventCallback callback;

    ExitDialogListener(MultiVideoActivity.SocketEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void positive(int flag) {
        callback.activity.finish();
    }

    @Override
    public void negative(int flag) {
        callback.activity.finish();
    }
}
