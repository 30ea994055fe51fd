/*
 * A global-layout listener that, on the next layout pass of the given group, redraws the group and
 * dismisses the fragment, allowing state loss.
 */
package com.common.base.autodispose

import android.view.ViewGroup
import android.view.ViewTreeObserver

internal class DismissOnLayoutListener(
    private val group: ViewGroup,
    private val fragment: AutoDisposeDialogFragment
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        group.invalidate()
        fragment.dismissAllowingStateLoss()
    }
}
