/*
 * Error handler that discards every throwable, so failures end silently.
 */
package cn.v6.dynamic.viewmodel

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
    }
}
