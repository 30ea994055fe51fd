/*
 * Process-wide event bus: events go through one serialized publish subject, and each subscription
 * filters by class and ends once its holder id is cleared.
 */
package com.common.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * 基于RxJava2实现的RxBus
 */
object V6RxBusImp {
    /**
     * 事件消息的subject
     * 为了保证请求的事件在同一组件内，多次不相互干扰和影响
     * 需要额外的处理，因此添加 HolderId
     */
    private val eventSubject = PublishSubject.create<Any>().toSerialized()

    /**
     * 当某个组件要unbind注册的事件就走这个道理
     */
    private val clearSubject = PublishSubject.create<String>()

    /**
     * 处理clear：跳过其他holderId，直到收到当前holderId
     */
    private fun bindHolder(holderId: String): Observable<String> {
        // Emits from the first matching id onward; e.g. for holder "b", clears "a" then "b" skip
        // "a" and emit "b".
        return clearSubject.skipWhile { targetId -> targetId != holderId }
    }

    /**
     * clear通用设置
     */
    fun clearObservableByHolderId(holderId: String) = clearSubject.onNext(holderId)

    /**
     * 通用的事件抛出
     */
    fun <T : BaseEvent> postEvent(event : T) = eventSubject.onNext(event)

    /**
     * T为外界抛入的事件类型
     * 对于内存泄漏的处理：
     * 需要自行注册事件，并在不需要的时候自行取消相应事件的监听
     */
    fun <T> toObservable(holderId: String, eventType: Class<T>): Observable<T> {
        // ofType also lets subclasses through; takeUntil completes on that emission, and clears
        // sent before subscribing are not replayed.
        return eventSubject.ofType(eventType).takeUntil(
            bindHolder(
                holderId
            )
        )
    }
}
