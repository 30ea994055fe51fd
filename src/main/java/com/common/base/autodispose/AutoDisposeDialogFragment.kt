/*
 * A dialog fragment that turns each of its lifecycle callbacks into an event on a BehaviorSubject,
 * so AutoDispose can end subscriptions at the matching end event. Start-side events are emitted
 * after the super call. Teardown events are emitted before it, so bound streams are disposed while
 * the fragment is still in that state. lifecycle() exposes the stream, peekLifecycle() gives the
 * latest event, and correspondingEvents() hands AutoDispose the EndEventMapper. finish() empties
 * the dialog window and leaves the actual dismiss to DismissOnLayoutListener.
 */
package com.common.base.autodispose

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

abstract class AutoDisposeDialogFragment : DialogFragment(), LifecycleScopeProvider<AutoDisposeFragment.FragmentEvent> {

    /**
     * Keeps the most recent event, which peekLifecycle reads; it holds nothing until onAttach
     * emits ATTACH.
     */
    private val lifecycleSubject: BehaviorSubject<AutoDisposeFragment.FragmentEvent> = BehaviorSubject.create()

    /**
     * Generated once when the instance is constructed, so each new instance, including one the
     * system recreates, gets a different value.
     */
    val holderId: String = UUID.randomUUID().toString()

    /**
     * Closes the underlying dialog
     */
    fun finish() {
        // When no dialog exists, finish does nothing.
        dialog?.let {
            // Throws if the dialog has no window.
            val window = it.window!!
            val root = window.decorView as ViewGroup
            // Empties the window now and dismisses once the emptied layout has been laid out
            val dismisser =
                DismissOnLayoutListener(root, this@AutoDisposeDialogFragment)
            // Registered before the views are removed so the layout pass that follows the removal
            // reaches the listener.
            root.viewTreeObserver.addOnGlobalLayoutListener(dismisser)
            root.removeAllViews()
            root.invalidate()
        }
    }

    override fun lifecycle(): Observable<AutoDisposeFragment.FragmentEvent> {
        // hide() stops callers from casting the stream back to the subject and pushing their own
        // events.
        return lifecycleSubject.hide()
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<AutoDisposeFragment.FragmentEvent> = END_EVENT_MAPPER

    /**
     * Returns null before the first callback; otherwise it returns the last event emitted, e.g.
     * PAUSE between onPause and onResume.
     */
    override fun peekLifecycle(): AutoDisposeFragment.FragmentEvent? {
        return lifecycleSubject.value
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleSubject.onNext(AutoDisposeFragment.FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(AutoDisposeFragment.FragmentEvent.CREATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(AutoDisposeFragment.FragmentEvent.CREATE_VIEW)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(AutoDisposeFragment.FragmentEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(AutoDisposeFragment.FragmentEvent.RESUME)
    }

    override fun onPause() {
        // Emitted before super so subscriptions bound to this point are disposed before the
        // fragment's own pause work runs.
        lifecycleSubject.onNext(AutoDisposeFragment.FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(AutoDisposeFragment.FragmentEvent.STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(AutoDisposeFragment.FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(AutoDisposeFragment.FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(AutoDisposeFragment.FragmentEvent.DETACH)
        super.onDetach()
    }

    companion object {

        /**
         * Stateless singleton shared by every instance.
         */
        private val END_EVENT_MAPPER = EndEventMapper
    }
}
