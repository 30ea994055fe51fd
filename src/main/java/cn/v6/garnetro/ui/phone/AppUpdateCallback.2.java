package cn.v6.garnetro.ui.phone;

import android.app.Dialog;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import cn.v6.garnetro.v6library.engine.AppUpdateEngine;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.UpdateManager;

/**
 * Compares the local version code with the server's and shows an optional or forced update dialog
 * on the activity.
 */
class AppUpdateCallback implements AppUpdateEngine.CallBack {
    final LoveHallActivity activity;
    final UpdateManager updateManager;

    AppUpdateCallback(LoveHallActivity activity, UpdateManager updateManager) {
        this.activity = activity;
        this.updateManager = updateManager;
    }

    @Override
    public void error(int code) {
        // A failed check is treated as being on the latest version.
        activity.latestVersion = true;

    }

    @Override
    public void requestUpdate(AppUpdateBean appUpdateBean) {

        //拿到当前本地的版本号code
        int code = AppInfoUtils.getAppCode();
        String appCode = appUpdateBean.getAppCode();
        String appURL = appUpdateBean.getAppURL();

        Dialog dialog = null;
        if (activity.dialogUtils == null) {
            activity.dialogUtils = new DialogUtils(activity);
        }

        // appCode is parsed as an int, so a null or non-numeric value throws
        // NumberFormatException. With local 120 and server "121", an update is offered.
        if (code < Integer.parseInt(appCode)) {
            // 需更新
            activity.latestVersion = false;
            String isForce = appUpdateBean.getIsForce();
            // "0" is optional and "1" is forced. Any other value marks the app as outdated but
            // shows no dialog.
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
}
