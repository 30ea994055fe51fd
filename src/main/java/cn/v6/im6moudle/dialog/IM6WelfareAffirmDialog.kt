/*
 * Asks the user to confirm grabbing a group welfare. It shows the title, count, time and total
 * price passed in by the caller. The left button only closes the dialog. The right button closes
 * it and then passes the click on to the caller's listener.
 */
package cn.v6.im6moudle.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import com.example.im6moudle.R

import kotlinx.android.synthetic.main.dialog_group_welfare_affirm.*

/**
 ** @desc 抢福利操作确认弹框
 **/
class IM6WelfareAffirmDialog(context: Context,
                             private val mWelfareTitle: String?,
                             private val mWelfareNum: String?,
                             private val mWelfareTime: String?,
                             private val mWelfareCountPrice: String?,
                             private val mRightOnClickListener: View.OnClickListener?) : Dialog(context, R.style.Theme_dialog) {

    init {
        // The window background is set in init, so it is in place before the dialog is first
        // shown.
        window?.setBackgroundDrawableResource(R.drawable.shape_white_radius_10_bg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_group_welfare_affirm)
        // A null value shows as empty text in its TextView.
        tv_dialog_affirm_title.text = mWelfareTitle
        tv_dialog_affirm_num.text = mWelfareNum
        tv_dialog_affirm_time.text = mWelfareTime
        tv_dialog_affirm_count.text = mWelfareCountPrice
        btn_group_ask_left.setOnClickListener { dismiss() }
        btn_group_ask_right.setOnClickListener {
            // The dialog is dismissed before the caller's listener runs. With a null listener, the
            // right button behaves like the left one.
            dismiss()
            mRightOnClickListener?.onClick(it)
        }
    }

}
