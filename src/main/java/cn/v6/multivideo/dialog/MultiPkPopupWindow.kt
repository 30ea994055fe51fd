/*
 * Shows a focusable popup of fixed 160×30 dp size that inflates popupwindow_multi_pk and passes
 * clicks on its whole content view to the given listener.
 */
package cn.v6.multivideo.dialog

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.utils.DensityUtil

class MultiPkPopupWindow(context: Context, l: View.OnClickListener) : PopupWindow(context) {
    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.popupwindow_multi_pk, null)
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        // A non-null background lets the outside-touchable popup dismiss on outside taps on older
        // platform versions.
        setBackgroundDrawable(BitmapDrawable())

        width = DensityUtil.dip2px(160f)
        height = DensityUtil.dip2px(30f)
        view.setOnClickListener(l)
    }
}
