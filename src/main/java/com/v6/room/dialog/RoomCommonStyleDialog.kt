/*
 * Dialog base that resizes its window by orientation after the normal show. In landscape it
 * becomes a full-height panel at the end edge, as wide as the shorter screen side, with the
 * fullscreen flag set. In portrait it becomes a full-width sheet at the bottom whose height
 * depends on whether the screen is taller than 16:9.
 */
package com.v6.room.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager

import cn.v6.garnetro.v6library.utils.AutoDismissDialog
import cn.v6.garnetro.v6library.utils.DensityUtil

import com.common.base.ui.BaseBindingActivity

/**
 * Describe :用来适配全面屏下的宽度设置
 */
open class RoomCommonStyleDialog : AutoDismissDialog {
    constructor(context: Context?, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    constructor(context: Context) : super(context)

    constructor(activity: Context?, inputDialogStyle: Int) : super(activity, inputDialogStyle)

    override fun show() {
        // Sizing runs after super.show(), so every show applies it for the current orientation.
        super.show()
        showIfActivityRunning()
    }

    private fun showIfActivityRunning() {
        val window = this.window
        if (window != null) {
            val params = window.attributes
            val config = context.resources.configuration
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setGravity(Gravity.END)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                params.width = getDialogWidth()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.setGravity(Gravity.BOTTOM) //底部居中
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = getDialogHeight()
            }
            // Writing the attributes back applies the edited params; for any other orientation
            // they are reassigned unchanged.
            window.attributes = params
        }
    }


    /**
     * 半屏显示的弹窗高度
     */
    private fun calculateStandardHeight(): Float {
        // Screen height is taken as twice the width, then 9/16 of the width and 85dp are
        // subtracted: a 1080 width gives 2160 minus 607.5 minus 85dp in pixels.
        val screenHeight: Int = (DensityUtil.getScreenWidth().toFloat() * 2).toInt()
        return (screenHeight - (DensityUtil.getScreenWidth() * .5625f + DensityUtil.dip2px(85.0f))).toFloat()
    }

    private fun unregisterEvents(): Float {
        // Same subtraction, but it starts from the top activity's content view height.
        return (BaseBindingActivity.topActivityProxy.getActivityContentViewHeight().toFloat() - DensityUtil.getScreenWidth()
                .toFloat() * 9f / 16 - DensityUtil.dip2px(85f)).toFloat()
    }

    /**
     * 全面屏区分长屏和短屏，长屏获取可用高度，短屏计算高度
     *
     * @return 是否长屏
     */
    private fun isTallScreen(): Boolean {
        val width = DensityUtil.getScreenWidth().toFloat()
        val height = DensityUtil.getScreenHeight().toFloat()
        val ratio = height / width
        // Strictly greater: 1080 by 2340 gives about 2.17 and counts as tall, while 1080 by 1800
        // gives about 1.67 and does not.
        return ratio > 16f / 9
    }

    /**
     * 弹窗高度
     */
    protected fun getDialogHeight(): Int {
        return if (isTallScreen()) {
            unregisterEvents().toInt()
        } else {
            calculateStandardHeight().toInt()
        }
    }

    protected fun getDialogWidth(): Int {
        // The shorter side is used so the landscape width matches the portrait screen width.
        return Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight())
    }
}
