/*
 * Shows the result of signing a group's rules. It displays the group avatar, the group name and up
 * to two tip lines. Each tip line is shown only when its number is non-empty, and that number is
 * formatted into a string resource. A single center button closes the dialog.
 */
package cn.v6.im6moudle.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.v6.garnetro.v6library.utils.AutoDismissDialog

import com.common.base.image.V6ImageView
import com.example.im6moudle.R

/**
 * 签署群规弹框
 */
class GroupSignSuccessDialog(private val activity: Activity, private val groupName: String,
                             private val groupIcon: String, private val num1: String,
                             private val num2: String):
        AutoDismissDialog(activity, R.style.Theme_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView runs, because every findViewById call there looks
        // up views in this layout.
        setContentView(R.layout.dialog_group_sign_success)
        initView()
    }

    private fun initView() {
        findViewById<V6ImageView>(R.id.sdv_group_avatar).setImageURI(groupIcon)
        findViewById<TextView>(R.id.tv_group_sign_name).text = groupName
        val tv_tips = findViewById<TextView>(R.id.tv_group_sign_tips_content)
        // Example: num1 "" hides the first tip with GONE, so it takes no space. num1 "3" shows it
        // with "3" placed into the group_sign_success_tip format. num2 works the same way for the
        // second tip.
        if (!TextUtils.isEmpty(num1)) {
            tv_tips.visibility = View.VISIBLE
            tv_tips.text = activity.getString(R.string.group_sign_success_tip, num1)
        } else {
            tv_tips.visibility = View.GONE
        }
        val tv_tips1 = findViewById<TextView>(R.id.tv_group_sign_tips1_content)
        if (!TextUtils.isEmpty(num2)) {
            tv_tips1.visibility = View.VISIBLE
            tv_tips1.text = activity.getString(R.string.group_sign_success_tip1, num2)
        } else {
            tv_tips1.visibility = View.GONE
        }
        // The button only dismisses the dialog and starts no further action.
        findViewById<Button>(R.id.btn_group_sign_tips_center).setOnClickListener {
            dismiss()
        }
    }


}
