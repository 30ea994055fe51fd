/*
 * Shows a welfare notice in one of two modes chosen by isRunning. When isRunning is true, another
 * member is currently giving out welfare. When it is false, the user got nothing this time. The
 * cancel button closes the dialog.
 */
package cn.v6.im6moudle.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import com.example.im6moudle.R

import kotlinx.android.synthetic.main.dialog_group_welfare_message.*

/**
 ** @desc 抢福利消息提醒
 **/
class IM6WelfareMessageDialog(context: Context, val isRunning: Boolean) : Dialog(context, R.style.Theme_dialog) {
    init {
        window?.setBackgroundDrawableResource(R.drawable.bg_transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_group_welfare_message)

        // Both visibilities follow the same flag, so the icon and title appear together only when
        // isRunning is false.
        iv_group_message_icon.visibility = if (isRunning) View.GONE else View.VISIBLE
        tv_group_message_title.visibility = if (!isRunning) View.VISIBLE else View.GONE
        // The message is fixed per mode and not taken from a resource, so it does not change with
        // the device locale.
        tv_group_message_content.text = if (isRunning) "群聊中的其他成员正在发福利, \n请您稍后再试" else "您在群福利中没有中取福利，\n下次再试"

        btn_group_message_cancel.setOnClickListener { dismiss() }
    }
}
