/*
 * Uses reflection to null the InputMethodManager fields that still reference a view of the context
 * being destroyed. A null context is ignored, and reflection failures are printed per field and
 * skipped.
 */
package com.common.base.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlin.jvm.JvmStatic

object ClearLeakUtils {

    @JvmStatic
    fun fixInputMethodManagerLeak(destContext: Context?) {
        if (destContext == null) {
            return
        }

        val imm = destContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager ?: return

        // Fields are checked in this order, and each one is nulled only when its view's context is
        // exactly destContext.
        val viewAttach = arrayOf("mCurRootView", "mServedView", "mNextServedView")
        for (s in viewAttach) {
            try {
                val viewAttachField = imm.javaClass.getDeclaredField(s)
                if (!viewAttachField.isAccessible)
                    viewAttachField.isAccessible = true
                val view_get = viewAttachField.get(imm)
                if (view_get == null)
                    continue
                if (view_get is View) {
                    val v_get = view_get as View
                    if (v_get.context === destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        viewAttachField.set(imm, null) // 置空，断开InputMethodManager和context文件的级联
                    } else {
                        // A view from another context ends the whole loop. For example, if
                        // mCurRootView belongs elsewhere, mServedView is never checked.
                        break
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

        }
    }
}
