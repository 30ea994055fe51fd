/*
 * Focusable popup of fixed 162 by 57 dp that shows the given message and closes when touched
 * outside.
 */
package cn.v6.multivideo.dialog

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView

import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.utils.DensityUtil

class MultiIMPopupWindow(context: Context, msg: String) : PopupWindow(context) {
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_home_im, null)
        setContentView(contentView)
        setFocusable(true)
        setOutsideTouchable(true)
        // A non-null background lets outside touches dismiss the popup.
        setBackgroundDrawable(BitmapDrawable())
        width = DensityUtil.dip2px(162.0f)
        height = DensityUtil.dip2px(57.0f)
        contentView.findViewById<TextView>(R.id.tv_msg).text = msg
    }
}
