/*
 * Builds AutoDispose converters that end subscriptions with a lifecycle or a custom scope. The
 * owner-based forms default to ending at ON_DESTROY.
 */
package com.common.base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

@JvmOverloads
fun <T> bindLifecycle(lifecycleOwner: LifecycleOwner, untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): AutoDisposeConverter<T> = AutoDispose.autoDisposable(
        AndroidLifecycleScopeProvider.from(lifecycleOwner, untilEvent)
)

/**
 * Ends the stream on whatever scope the caller's provider defines, with no lifecycle involved.
 */
fun <T> bindLifecycle(provider: ScopeProvider): AutoDisposeConverter<T> = AutoDispose.autoDisposable(provider)

/**
 * Extension form for Kotlin callers: `owner.bindLifecycle()`.
 */
@JvmName("bindOwnerLifecycle")
fun <T> LifecycleOwner.bindLifecycle(untilEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): AutoDisposeConverter<T> =
        bindLifecycle(this, untilEvent)
