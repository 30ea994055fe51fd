/*
 * No-op Observer base: subclasses override only the callbacks they need, and an onError left
 * unoverridden drops the error.
 */
package com.common.base.autodispose

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class CommonObserver<T>  : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {
    }

}
