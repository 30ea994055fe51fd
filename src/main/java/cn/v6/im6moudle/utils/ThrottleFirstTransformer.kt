/*
 * A stateless singleton transformer that lets through the first item of each one-second window and
 * drops the rest of that window.
 */
package cn.v6.im6moudle.utils

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.concurrent.TimeUnit

internal object ThrottleFirstTransformer : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream.throttleFirst(1000, TimeUnit.MILLISECONDS)
    }
}
