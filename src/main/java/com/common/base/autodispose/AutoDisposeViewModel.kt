/*
 * Gives a ViewModel an RxJava lifecycle scope for AutoDispose. A BehaviorSubject starts at CREATED
 * and moves to CLEARED when onCleared runs. AutoDispose reads the current event through
 * peekLifecycle and maps it with correspondingEvents to the event that ends the subscription. It
 * then waits for that event on lifecycle, so streams converted with bindLifecycle are disposed
 * once CLEARED is emitted.
 */
package com.common.base.autodispose

import androidx.lifecycle.ViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 *   viewModel 注册监听生命周期
 */
abstract class AutoDisposeViewModel : ViewModel(),
    LifecycleScopeProvider<AutoDisposeViewModel.ViewModelEvent> {

  /**
   * Starts at CREATED so a stream bound before clearing has a current event to map, and replays
   * the latest event to each new subscriber.
   */
  private val lifecycleEvents: BehaviorSubject<ViewModelEvent> =
      BehaviorSubject.createDefault(ViewModelEvent.CREATED)

  /**
   * Bind to the lifecycle of this view model. Can be used in place of
   * [AutoDispose.autoDisposable]`(ViewModel)`.
   */
  fun <T> bindLifecycle(): AutoDisposeConverter<T> {
    return AutoDispose.autoDisposable(this)
  }

  override fun correspondingEvents(): CorrespondingEventsFunction<ViewModelEvent> {
    return clearEventsFunction
  }

  override fun lifecycle(): Observable<ViewModelEvent> {
    return lifecycleEvents.hide()
  }

  override fun peekLifecycle(): ViewModelEvent? {
    return lifecycleEvents.value
  }

  override fun onCleared() {
    // Emitted before the superclass cleanup, so bound streams are disposed as the ViewModel is
    // cleared; binding after this point fails.
    lifecycleEvents.onNext(ViewModelEvent.CLEARED)
    super.onCleared()
  }

  /** Simple event enumeration to track alive state. */
  enum class ViewModelEvent {
    CREATED, CLEARED
  }

  private class ClearEventFunction : CorrespondingEventsFunction<ViewModelEvent> {
    /**
     * CREATED maps to CLEARED as the end event; binding while peekLifecycle already returns
     * CLEARED throws LifecycleEndedException.
     */
    override fun apply(event: ViewModelEvent): ViewModelEvent {
      return when (event) {
        ViewModelEvent.CREATED -> ViewModelEvent.CLEARED
        else -> throw LifecycleEndedException("Cannot bind to ViewModel lifecycle after onCleared.")
      }
    }

    companion object {
      internal val INSTANCE = ClearEventFunction()
    }
  }

  companion object {
    private val clearEventsFunction: CorrespondingEventsFunction<ViewModelEvent> = ClearEventFunction.INSTANCE
  }
}
