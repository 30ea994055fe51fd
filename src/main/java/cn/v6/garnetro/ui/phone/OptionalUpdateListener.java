/*
 * Listens to the buttons of a DialogUtils update dialog. Confirming starts the download dialog for
 * appUrl through the callback's UpdateManager, unless the hall activity's isDownloading flag is
 * already set, which it sets first. Declining does nothing.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.garnetro.v6library.utils.DialogUtils;

class OptionalUpdateListener implements DialogUtils.DialogListener {
    final AppUpdateCallback callback;
    final String appUrl;

    OptionalUpdateListener(AppUpdateCallback callback, String appUrl) {
        this.callback = callback;
        this.appUrl = appUrl;
    }


    @Override
    public void positive(int id) {
        if (!callback.activity.isDownloading) {
            callback.activity.isDownloading = true;
            callback.updateManager.startDownloadDialog(callback.activity, appUrl, false);
        }
    }

    @Override
    public void negative(int id) {

    }
}
