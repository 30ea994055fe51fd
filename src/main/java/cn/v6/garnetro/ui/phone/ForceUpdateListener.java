package cn.v6.garnetro.ui.phone;

import android.app.Activity;

import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * Buttons of the forced update dialog. Confirm starts a forced download each time it is pressed,
 * and exit finishes the hall the callback is bound to.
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
        callback.updateManager.startDownloadDialog(host(), appUrl, true);
    }

    @Override
    public void negative(int type) {
        host().finish();
    }

    private Activity host() {
        return callback.hallActivity != null ? callback.hallActivity : callback.activity;
    }
}
