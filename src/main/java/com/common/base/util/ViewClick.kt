package com.common.base.util

import android.view.View
import com.common.base.autodispose.AutoDisposeViewProvider
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * 防抖点击，随 View 销毁自动解除订阅
 */
fun View.singleClick(consumer: Consumer<in Unit>) {
    // Clicks within 1000 ms of an accepted click are dropped; disposal follows
    // AutoDisposeViewProvider for this view.
    clicks()
        .compose(Rx2HelperUtils.useRxViewTransformer())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnDispose { println("View dispose") }
        .`as`(bindLifecycle(AutoDisposeViewProvider(this)))
        .subscribe(consumer)
}

/**
 * Same as [View.singleClick], for callers that pass the view.
 */
@JvmName("singleClickOf")
fun singleClick(view: View, consumer: Consumer<in Unit>) = view.singleClick(consumer)

/**
 * Same as [View.singleClick], for Java callers whose block returns Unit.
 */
fun singleClick(view: View, block: (Unit) -> Unit) = view.singleClick(Consumer<Unit> { block(it) })
