/*
 * Consumes the back and menu keys so a dialog using it is not closed by them, and passes every
 * other key on.
 */
package cn.v6.im6moudle.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 拦截返回键和菜单键
 */
internal object BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true
            KeyEvent.KEYCODE_MENU -> {
                true
            }
            else -> false
        }
    }
}
