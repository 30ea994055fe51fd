package cn.v6.garnetro.ui.phone;

import android.app.Dialog;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import cn.v6.garnetro.v6library.engine.AppUpdateEngine;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.UpdateManager;

/**
 * Shows the update dialog when the server's app code is higher than the installed one.
 */
class AppUpdateCallback implements AppUpdateEngine.CallBack {
    final HallActivity hallActivity;
    final UpdateManager updateManager;

    AppUpdateCallback(HallActivity hallActivity, UpdateManager updateManager) {

        this.hallActivity = hallActivity;
        this.updateManager = updateManager;
    }

    @Override
    public void requestUpdate(AppUpdateBean appUpdateBean) {
        Dialog dialog = null;
        int appCode = AppInfoUtils.getAppCode();
        String updateVersion = appUpdateBean.getAppCode();
        String appUrl = appUpdateBean.getAppURL();
        if (hallActivity.dialogUtils == null) {
            hallActivity.dialogUtils = new DialogUtils(hallActivity);
        }
        // The server code must be a decimal integer, because Integer.parseInt throws otherwise.
        // Example: installed 120, server "121", so a dialog is built.
        if (appCode < Integer.parseInt(updateVersion)) {
            String isForce = appUpdateBean.getIsForce();
            // isForce "0" gives the optional dialog and "1" the forced one. Any other value shows
            // nothing.
            if ("0".equals(isForce)) {
                dialog = hallActivity.dialogUtils.createLeftMessageWithTwoButtonsInvalidBack(9,
                        appUpdateBean.getTitle(), appUpdateBean.getDescription(),
                        hallActivity.getResources().getString(R.string.cancel), hallActivity.getResources().getString(R.string.app_update),
                        new DownloadConfirmListener(this, appUrl));
            } else if ("1".equals(isForce)) {
                dialog = hallActivity.dialogUtils.createLeftMessageWithTwoButtonsInvalidBack(22,
                        appUpdateBean.getTitle(), appUpdateBean.getDescription(), "退出", "升级", new ForceUpdateListener(this, appUrl));
            }
            if (dialog != null) {
                // Shown only while the hall is still running.
                if (hallActivity.getSelfProxy().isActivityRunning()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void error(int what) {

    }
}
