/*
 * Returns the shared one-second throttle transformer, cast to whatever element type the caller
 * needs.
 */
package cn.v6.im6moudle.utils

import io.reactivex.ObservableTransformer

object Rx2HelperUtils {
    @Suppress("UNCHECKED_CAST")
    fun <T> useRxViewTransformer(): ObservableTransformer<T, T> {
        return ThrottleFirstTransformer as ObservableTransformer<T, T>
    }
}
