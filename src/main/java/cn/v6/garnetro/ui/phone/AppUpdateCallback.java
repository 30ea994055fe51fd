/*
 * Handles the result of an app-update lookup by comparing the installed app code with the server's
 * code and, if the server's is higher, building a two-button dialog through the bound hall's
 * DialogUtils. requestUpdate picks the hall-specific path. The isForce value picks the buttons'
 * listener: DownloadConfirmListener or OptionalUpdateListener for an optional update,
 * ForceUpdateListener for a forced one. Those listeners hold this callback and reach the hall and
 * the shared UpdateManager through its fields.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Dialog;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import cn.v6.garnetro.v6library.engine.AppUpdateEngine;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.UpdateManager;

/**
 * Shows the update dialog when the server's app code is higher than the installed one. Bound to
 * either hall: exactly one of hallActivity (HallActivity) and activity (LoveHallActivity) is set,
 * and each keeps its own dialogs and state.
 */
class AppUpdateCallback implements AppUpdateEngine.CallBack {
    final HallActivity hallActivity;
    final LoveHallActivity activity;
    final UpdateManager updateManager;

    AppUpdateCallback(HallActivity hallActivity, UpdateManager updateManager) {

        this.hallActivity = hallActivity;
        this.activity = null;
        this.updateManager = updateManager;
    }

    AppUpdateCallback(LoveHallActivity activity, UpdateManager updateManager) {
        this.hallActivity = null;
        this.activity = activity;
        this.updateManager = updateManager;
    }

    @Override
    public void requestUpdate(AppUpdateBean appUpdateBean) {
        // The LoveHallActivity constructor leaves hallActivity null, so a null hallActivity alone
        // sends the call to the else branch, where activity is set.
        if (hallActivity != null) {
            requestUpdateForHall(appUpdateBean);
        } else {
            requestUpdateForLoveHall(appUpdateBean);
        }
    }

    private void requestUpdateForHall(AppUpdateBean appUpdateBean) {
        Dialog dialog = null;
        int appCode = AppInfoUtils.getAppCode();
        String updateVersion = appUpdateBean.getAppCode();
        String appUrl = appUpdateBean.getAppURL();
        // The DialogUtils is created lazily and stored back on the activity, so later dialogs from
        // the hall reuse the same instance.
        if (hallActivity.dialogUtils == null) {
            hallActivity.dialogUtils = new DialogUtils(hallActivity);
        }
        // Integer.parseInt throws NumberFormatException when the server code is null or not a
        // decimal integer, so such a response ends the call before any dialog. Example: installed
        // 120 and server "121" gives 120 < 121 and a dialog; server "120" shows nothing.
        if (appCode < Integer.parseInt(updateVersion)) {
            String isForce = appUpdateBean.getIsForce();
            // Only "0" (optional) and "1" (forced) build a dialog; any other isForce value leaves
            // dialog null and nothing is shown.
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
                // The dialog is built in any case but shown only while
                // getSelfProxy().isActivityRunning() is true.
                if (hallActivity.getSelfProxy().isActivityRunning()) {
                    dialog.show();
                }
            }
        }
    }

    private void requestUpdateForLoveHall(AppUpdateBean appUpdateBean) {

        //拿到当前本地的版本号code
        int code = AppInfoUtils.getAppCode();
        String appCode = appUpdateBean.getAppCode();
        String appURL = appUpdateBean.getAppURL();

        Dialog dialog = null;
        if (activity.dialogUtils == null) {
            activity.dialogUtils = new DialogUtils(activity);
        }

        // Unlike the hall path, this one records latestVersion: false when an update exists, true
        // when the installed code is equal or higher. It shows the dialog without checking whether
        // the activity is running.
        if (code < Integer.parseInt(appCode)) {
            // 需更新
            activity.latestVersion = false;
            String isForce = appUpdateBean.getIsForce();
            if ("0".equals(isForce)) {
                dialog = activity.dialogUtils.createLeftMessageWithTwoButtonsInvalidBack(
                        9, appUpdateBean.getTitle(), appUpdateBean.getDescription(), activity.getResources().getString(R.string.cancel), activity.getResources().getString(R.string.app_update),
                        new OptionalUpdateListener(this, appURL));
            } else if ("1".equals(isForce)) {
                dialog = activity.dialogUtils.createLeftMessageWithTwoButtonsInvalidBack(
                        22, appUpdateBean.getTitle(), appUpdateBean.getDescription(), "退出", "升级",
                       new ForceUpdateListener(this, appURL));
            }
            if (dialog != null) {
                dialog.show();
            }
        } else {
            activity.latestVersion = true;
        }
    }

    /**
     * The what code is not inspected, and a callback bound to HallActivity changes nothing here.
     */
    @Override
    public void error(int what) {
        // For LoveHallActivity a failed check is treated as being on the latest version.
        if (activity != null) {
            activity.latestVersion = true;
        }
    }
}
