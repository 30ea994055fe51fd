package com.common.base.autodispose

import android.view.View
import com.common.base.autodispose.event.ViewEvent
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Scope of a view for AutoDispose: a subscription ends when the view is detached from its window.
 * A view not yet attached counts as attached, so work bound before attach also ends at the detach.
 */
class AutoDisposeViewProvider<V : View>(view: V) : LifecycleScopeProvider<ViewEvent> {

    private val lifecycleSubject: BehaviorSubject<ViewEvent> = BehaviorSubject.createDefault(ViewEvent.ATTACH)

    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                lifecycleSubject.onNext(ViewEvent.ATTACH)
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycleSubject.onNext(ViewEvent.DETACH)
            }
        })
    }

    override fun lifecycle(): Observable<ViewEvent> = lifecycleSubject.hide()

    override fun correspondingEvents(): CorrespondingEventsFunction<ViewEvent> = CORRESPONDING_EVENTS

    override fun peekLifecycle(): ViewEvent? = lifecycleSubject.value

    companion object {
        private val CORRESPONDING_EVENTS = CorrespondingEventsFunction<ViewEvent> { event ->
            when (event) {
                ViewEvent.ATTACH -> ViewEvent.DETACH
                else -> throw LifecycleEndedException("Cannot bind to View lifecycle after detach.")
            }
        }
    }
}
