/*
 * A single shared popup dismiss listener whose onDismiss does nothing.
 */
package cn.v6.giftanim.serviceimpl

import android.widget.PopupWindow

object EmptyDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }
}
