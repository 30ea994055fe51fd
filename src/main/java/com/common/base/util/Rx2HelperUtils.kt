/*
 * Rx helper that passes only the first item in each one-second window, so repeated fast taps count
 * once.
 */
package com.common.base.util

import io.reactivex.ObservableTransformer
import java.util.concurrent.TimeUnit

object Rx2HelperUtils {

    /**
     * 常规的图片点击,避免快速点击事件
     */
    fun <T> useRxViewTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer<T, T> { upstream -> upstream.throttleFirst(1000, TimeUnit.MILLISECONDS) }
    }


}
