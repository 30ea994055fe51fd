/*
 * Adds one bindLifecycleEvent overload to each of Observable, Flowable, Single and Maybe, all
 * funnelling into the same path. Each passes the converter from
 * lifecycleOwner.bindLifecycle(lifecycleEvent) to AutoDispose's `as` operator, which turns the
 * stream into a subscribe proxy. The event defaults to ON_DESTROY.
 */
package com.common.base.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.common.base.util.bindLifecycle
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.MaybeSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Subscribe on the returned proxy rather than on the source stream, because subscribing to the
 * source directly skips the AutoDispose binding.
 */
fun <T> Observable<T>.bindLifecycleEvent(
    lifecycleOwner: LifecycleOwner,
    lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): ObservableSubscribeProxy<T> {
    return this.`as`(lifecycleOwner.bindLifecycle(lifecycleEvent))
}

fun <T> Flowable<T>.bindLifecycleEvent(
    lifecycleOwner: LifecycleOwner,
    lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): FlowableSubscribeProxy<T> {
    return this.`as`(lifecycleOwner.bindLifecycle(lifecycleEvent))
}

fun <T> Single<T>.bindLifecycleEvent(
    lifecycleOwner: LifecycleOwner,
    lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): SingleSubscribeProxy<T> {
    return this.`as`(lifecycleOwner.bindLifecycle(lifecycleEvent))
}

fun <T> Maybe<T>.bindLifecycleEvent(
    lifecycleOwner: LifecycleOwner,
    lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): MaybeSubscribeProxy<T> {
    return this.`as`(lifecycleOwner.bindLifecycle(lifecycleEvent))
}
