/*
 * Keeps at most one verification dialog, showing it for a live Activity and dismissing it when
 * cleared.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;

import cyrorio.SmDialog;

/**
 * 滑动验证处理帮助类
 */
public class SlideHelp {

    private SmDialog dialog;

    /**
     * This can be called repeatedly, because after the first call the dialog is null and only the
     * reset runs.
     */
    public void onDestroy() {
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
    }

    public void showShumeiDialog(Activity activity, SmDialog.SmDialogCallback smDialogCallback) {
        // For a null or finishing Activity nothing is created, and any earlier dialog reference
        // stays as it was.
        if (activity != null && !activity.isFinishing()) {
            dialog = new SmDialog(activity, smDialogCallback);
            dialog.show();
        }
    }
}
