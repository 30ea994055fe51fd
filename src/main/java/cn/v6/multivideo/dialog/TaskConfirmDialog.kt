/*
 * Shows a daily task reminder dialog. Each creation raises the stored counter "me_task_tip_num" by
 * one and sets "me_task_tip_day" to true. The confirm button closes the dialog, opens the daily
 * task screen and records a click event. The close icon only dismisses.
 */
package cn.v6.multivideo.dialog

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils

import com.common.base.util.singleClick

import io.reactivex.functions.Consumer

class TaskConfirmDialog(context: Context) : AutoDisposeDialog(context, R.style.Theme_dialog) {

    init {
        this.window?.setBackgroundDrawableResource(R.drawable.shape_white_radius_10_bg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_tip_notice)
        // The stored value is cast to Int, and the default is 0, so the first display stores 1.
        var num = SharedPreferencesUtils.get("me_task_tip_num", 0) as Int
        SharedPreferencesUtils.put("me_task_tip_num", num + 1)
        SharedPreferencesUtils.put("me_task_tip_day", true)
        // Steps run in order: dismiss, navigate to the daily task activity, then send the
        // "dc_daily_task" click event.
        singleClick(findViewById<Button>(R.id.btn_group_notice_tips_center), Consumer {
            dismiss()
            IntentUtils.gotoMultiDailyTaskActivity()
            StatiscProxy.setEventTrackOfDcClickEvent("dc_daily_task")
        })
        singleClick(findViewById<ImageView>(R.id.iv_group_notice_tips_close), Consumer {
            dismiss()
        })
    }


}
