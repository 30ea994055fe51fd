/*
 * Handles the buttons of the optional update dialog opened from HallActivity: confirm starts a
 * non-forced download at most once per hall, guarded by the hall's downloadStarted flag, and
 * cancel does nothing.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.garnetro.v6library.utils.DialogUtils;

class DownloadConfirmListener implements DialogUtils.DialogListener {
    final String appUrl;
    final AppUpdateCallback callback;

    DownloadConfirmListener(AppUpdateCallback callback, String appUrl) {
        this.callback = callback;
        this.appUrl = appUrl;
    }

    @Override
    public void positive(int position) {
        if (!callback.hallActivity.downloadStarted) {
            callback.hallActivity.downloadStarted = true;
            callback.updateManager.startDownloadDialog(callback.hallActivity, appUrl, false);
        }

    }

    @Override
    public void negative(int position) {

    }
}
