package cn.v6.garnetro.ui.phone;

import cn.v6.garnetro.v6library.utils.DialogUtils;

class ForceUpdateListener implements DialogUtils.DialogListener {
    final AppUpdateCallback callback;
    final String appUrl;

    ForceUpdateListener(AppUpdateCallback callback, String appUrl) {
        this.callback = callback;
        this.appUrl = appUrl;
    }

    @Override
    public void positive(int id) {
        // Forced download, marked by the last argument true.
        callback.updateManager.startDownloadDialog(callback.activity, appUrl, true);
    }

    @Override
    public void negative(int id) {
        // Declining a forced update closes the activity.
        callback.activity.finish();
    }
}
