/*
 * An observer that handles the first value passing filter and then stops: onNext disposes the
 * subscription before calling onTake, and onError releases it before calling onThrowable.
 */
package com.common.bus

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @描述 自带take(1)的监听，可自定义过滤filter条件
 */
abstract class FilterTakeObserver<T> : Observer<T> {


    private var disposable: Disposable? = null
    private var isRelease = false


    final override fun onComplete() {}

    final override fun onError(e: Throwable) {
        release()
        onThrowable(e)
    }

    final override fun onNext(t: T) {
        if (filter(t)) {
            if (disposable != null) {
                disposable!!.dispose()
            }
            onTake(t)
        }
    }

    /**
     * If release was called before subscribing, the new subscription is disposed at once.
     */
    final override fun onSubscribe(d: Disposable) {
        disposable = d
        if (isRelease) {
            release()
        }
    }

    /**
     * 手动释放
     */
    fun release() {
        isRelease = true
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    open fun onThrowable(e: Throwable) {}

    /**
     * The default accepts every value, so the first emission is taken.
     */
    open fun filter(t: T): Boolean { return true }

    abstract fun onTake(t: T)

}
