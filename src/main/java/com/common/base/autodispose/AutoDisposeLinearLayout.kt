/*
 * requestScope hands out one CompletableSubject that completes in onDetachedFromWindow. A
 * completed subject stays completed, so work bound after the first detach, even after the layout
 * is attached again, ends at once.
 */
package com.common.base.autodispose

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject

/**
 * LinearLayout that is its own AutoDispose scope: bound work ends when it is detached.
 */
open class AutoDisposeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ScopeProvider {

    private val detached = CompletableSubject.create()

    override fun requestScope(): CompletableSource = detached

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached.onComplete()
    }
}
