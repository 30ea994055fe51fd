/*
 * Gives each shared use case a two-state lifecycle that AutoDispose can scope subscriptions to.
 * The factory calls open() once when it creates an instance, clean() each time a holder releases
 * it, and close() when the last holder goes. Subclasses react through onOpen, onClean and onClose.
 */
package com.common.base.model.usecase

import com.common.base.model.usecase.UseCase.UseCaseEvent.CLEARED
import com.common.base.model.usecase.UseCase.UseCaseEvent.CREATED
import com.common.bus.V6RxBus
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

open class UseCase : LifecycleScopeProvider<UseCase.UseCaseEvent> {


    /**
     * Starts at CREATED, so peekLifecycle() already returns CREATED before open() runs, and
     * subscriptions can bind right after construction.
     */
    private val lifecycleSubject: BehaviorSubject<UseCaseEvent> =
        BehaviorSubject.createDefault(CREATED)

    /**
     * This is the use case's own id, not any holder's; close() uses it to drop bus observables
     * registered under this use case.
     */
    protected val holderId: String = UUID.randomUUID().toString()

    override fun peekLifecycle(): UseCaseEvent? {
        return lifecycleSubject.value
    }

    protected open fun onOpen() {}
    protected open fun onClose() {}
    protected open fun onClean(holderId: String) {}

    /**
     * Receives the id of the holder that let go; in the same release it runs before any close().
     */
    @Synchronized
    internal fun clean(holderId: String) {
        onClean(holderId)
    }

    @Synchronized
    internal fun open() {
        lifecycleSubject.onNext(UseCaseEvent.CREATED)
        onOpen()
    }

    @Synchronized
    internal fun close() {
        // Sent only when the last holder releases the use case, so a shared use case keeps its
        // bindings while any holder still uses it.
        lifecycleSubject.onNext(UseCaseEvent.CLEARED)
        V6RxBus.clearObservableByHolderId(holderId)
        onClose()
    }

    override fun lifecycle(): Observable<UseCaseEvent> {
        return lifecycleSubject.hide()
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<UseCaseEvent> {
        return CORRESPONDING_EVENTS
    }

    enum class UseCaseEvent {
        /**
         * Emitted on creation and whenever the use case is opened. Matched up with [CLEARED].
         */
        CREATED,
        /**
         * Emitted when the last holder releases this use case.
         */
        CLEARED
    }

    /**
     * Converter for an Rx chain's as(); the chain is disposed once this use case emits CLEARED.
     */
    protected fun <T : Any> bindLifecycle(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(this)
    }

    companion object {

        /**
         * A subscription bound while CREATED ends at CLEARED; binding after CLEARED throws
         * LifecycleEndedException.
         */
        private val CORRESPONDING_EVENTS: CorrespondingEventsFunction<UseCaseEvent> =
            CorrespondingEventsFunction { event ->
                when (event) {
                    CREATED -> {
                        CLEARED
                    }
                    else -> {
                        throw LifecycleEndedException("Cannot bind to View lifecycle after detach.")
                    }
                }
            }
    }
}
