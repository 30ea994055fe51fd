/*
 * Records each fragment lifecycle callback as an event in a BehaviorSubject, which AutoDispose
 * reads through lifecycle and peekLifecycle to decide when a bound subscription ends. Opening
 * events are emitted after the superclass call and closing events before it. So a subscription
 * that ends at PAUSE, STOP, DESTROY_VIEW, DESTROY or DETACH is disposed while the fragment is
 * still in the earlier state.
 */
package com.common.base.autodispose

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Exposes this fragment's lifecycle to AutoDispose, so each subscription ends at its matching
 * closing event (see EndEventMapper).
 */
abstract class AutoDisposeFragment : Fragment(), LifecycleScopeProvider<AutoDisposeFragment.FragmentEvent> {

    /**
     * Starts empty, so peekLifecycle returns null before onAttach; as a behavior subject, it
     * replays the latest event to each new subscriber.
     */
    private val lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()

    enum class FragmentEvent {
        ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
    }

    /**
     * hide keeps callers from casting the stream back to a subject and emitting events of their
     * own.
     */
    override fun lifecycle(): Observable<FragmentEvent> = lifecycleSubject.hide()

    override fun correspondingEvents(): CorrespondingEventsFunction<FragmentEvent> = EndEventMapper

    override fun peekLifecycle(): FragmentEvent? = lifecycleSubject.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }
}
