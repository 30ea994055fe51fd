package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.app.Dialog;

import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import cn.v6.garnetro.v6library.engine.AppUpdateEngine;

/**
 * Asks the server whether a newer app version exists and offers to download it (UpdateManager).
 * From the hall only a forced update is offered (the hall shows the optional one itself); from
 * the settings any newer version is, and "already the newest" is said otherwise.
 */
public class UpgradeServiceChecker {

    public static void comonCheckeUpGrade(Activity activity) {
        check(activity, false);
    }

    public static void settingCheckeUpGrade(Activity activity) {
        check(activity, true);
    }

    private static void check(final Activity activity, final boolean fromSetting) {
        new AppUpdateEngine(new AppUpdateEngine.CallBack() {
            @Override
            public void requestUpdate(final AppUpdateBean updateBean) {
                if (activity.isFinishing()) {
                    return;
                }
                boolean newer = AppInfoUtils.getAppCode() < SafeNumberSwitchUtils.switchIntValue(updateBean.getAppCode());
                boolean forced = "1".equals(updateBean.getIsForce());
                if (!newer || !(fromSetting || forced)) {
                    if (fromSetting) {
                        ToastUtils.showToast("已是最新版本");
                    }
                    return;
                }
                Dialog dialog = new DialogUtils(activity).createLeftMessageWithTwoButtonsInvalidBack(0, updateBean.getTitle(),
                        updateBean.getDescription(), "取消", "升级", new DialogUtils.DialogListener() {
                            @Override
                            public void positive(int id) {
                                UpdateManager.getUpdateManager().startDownloadDialog(activity, updateBean.getAppURL(), forced);
                            }

                            @Override
                            public void negative(int id) {
                            }
                        });
                dialog.show();
            }

            @Override
            public void error(int errorCode) {
                if (fromSetting) {
                    HandleErrorUtils.showErrorToast(errorCode);
                }
            }
        }).update("check", "3");
    }
}
