/*
 * Shows a small, fixed-size tip bubble inflated from a layout. All setup happens in the
 * constructor, so nothing else needs to be set before it is shown.
 */
package cn.v6.multivideo.dialog.popwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import cn.v6.R
import cn.v6.garnetro.v6library.utils.DensityUtil

class MultiEnterGroupPopupWindow(context: Context) : PopupWindow(context) {
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.multi_popupwindow_enter_group_tips, null)
        // Sizes are given in dp and converted to pixels with DensityUtil, so the bubble stays 139
        // by 38.5 dp on every screen density.
        width = DensityUtil.dip2px(139f)
        height = DensityUtil.dip2px(38.5f)
        isFocusable = false//决定该PopupWindow是否能够获得焦点。只有当它的父控件能获得焦点时，该PopupWindow才有可能获得焦点;  如果该PopupWindow得到焦点,他将拦截所有的事件,这也要求开发者必须自己去处理内部的事件,包括它不消耗的,这点要尤其注意。当他为FALSE时，如果PopupWindow是以AT_TOP或者AT_BOTTOM的形式出现的,譬如Spinner，点击按键事件将被PopupWindow后面的view所响应    默认是false
        isOutsideTouchable = false//设置是否在Touch Outside事件发生时,该PopupWindow会被dismiss; 默认为false
        //设置背景图，会影响事件处理，如果是true ，则事件只处理弹出框，其他的dismiss，如果是false，则外面也能够获取
        //①　判断动画效果是否生效,是根据背景所用图片里布局四角像素点有没有透明(对于.9.png的是左边顶点部位是否透明)
        //② 设置外层是否相应
        setBackgroundDrawable(BitmapDrawable())
    }

}
