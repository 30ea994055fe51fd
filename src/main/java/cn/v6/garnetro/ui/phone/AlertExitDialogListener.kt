/*
 * Handles the upgrade screen's exit dialog. Either button clears the activity's alert flag.
 * Negative cancels the download and goes to the hall screen. Positive installs the file only after
 * a download has finished. The activity field must be assigned before either callback runs.
 */
package cn.v6.garnetro.ui.phone

import cn.v6.garnetro.v6library.utils.DialogUtils

/**
 * 强制退出dialog
 */
class AlertExitDialogListener : DialogUtils.DialogListener {

    /**
     * 弹框所属的升级界面
     */
    internal lateinit var activity: UpGradeActivity

    override fun negative(i: Int) {
        this.activity.isAlertShowing = false
        activity.goToHallActivity()
    }

    override fun positive(i: Int) {
        this.activity.isAlertShowing = false
        if (this.activity.hasDownloaded) {
            activity.installApk(activity.filePath)
        }
    }
}
