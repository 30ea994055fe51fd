/*
 * Tells AutoDispose, for the lifecycle event current when a subscription is bound, which later
 * event must dispose it. Start events map to their mirror teardown event. Teardown events map to
 * the next one down the chain.
 */
package com.common.base.autodispose

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException

internal object EndEventMapper : CorrespondingEventsFunction<AutoDisposeFragment.FragmentEvent> {

    override fun apply(event: AutoDisposeFragment.FragmentEvent): AutoDisposeFragment.FragmentEvent {
        // DETACH, or any event not listed, falls to the else branch and throws
        // LifecycleEndedException, so binding after detach fails instead of never disposing.
        return when (event) {
            AutoDisposeFragment.FragmentEvent.ATTACH -> AutoDisposeFragment.FragmentEvent.DETACH
            AutoDisposeFragment.FragmentEvent.CREATE -> AutoDisposeFragment.FragmentEvent.DESTROY
            AutoDisposeFragment.FragmentEvent.CREATE_VIEW -> AutoDisposeFragment.FragmentEvent.DESTROY_VIEW
            AutoDisposeFragment.FragmentEvent.START -> AutoDisposeFragment.FragmentEvent.STOP
            AutoDisposeFragment.FragmentEvent.RESUME -> AutoDisposeFragment.FragmentEvent.PAUSE
            // A subscription bound while paused has no PAUSE left to wait for, so it ends at STOP;
            // likewise one bound after STOP ends at DESTROY_VIEW.
            AutoDisposeFragment.FragmentEvent.PAUSE -> AutoDisposeFragment.FragmentEvent.STOP
            AutoDisposeFragment.FragmentEvent.STOP -> AutoDisposeFragment.FragmentEvent.DESTROY_VIEW
            AutoDisposeFragment.FragmentEvent.DESTROY_VIEW -> AutoDisposeFragment.FragmentEvent.DESTROY
            AutoDisposeFragment.FragmentEvent.DESTROY -> AutoDisposeFragment.FragmentEvent.DETACH
            else -> throw LifecycleEndedException("Cannot bind to Fragment lifecycle after detach.")
        }
    }
}
