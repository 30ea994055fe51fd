package cn.v6.garnetro.ui.phone;

import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * Buttons of the forced update dialog. Confirm starts a forced download each time it is pressed,
 * and exit finishes the hall.
 */
class ForceUpdateListener implements DialogUtils.DialogListener {
    final AppUpdateCallback callback;
    final String appUrl;

    ForceUpdateListener(AppUpdateCallback callback, String appUrl) {
        this.callback = callback;
        this.appUrl = appUrl;
    }

    @Override
    public void positive(int type) {
        callback.updateManager.startDownloadDialog(callback.hallActivity, appUrl, true);
    }

    @Override
    public void negative(int type) {
        callback.hallActivity.finish();
    }
}
