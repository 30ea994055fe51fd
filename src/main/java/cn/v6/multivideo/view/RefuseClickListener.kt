/*
 * Handles the refuse tap by stopping the popup's countdown and hiding it, with no navigation or
 * logging.
 */
package cn.v6.multivideo.view

import android.view.View
import io.reactivex.functions.Consumer
import kotlin.Unit

/**
 * describe：监听弹框的拒绝点击
 */
internal class RefuseClickListener(private val view: MultiInfoWatchRoomView) : Consumer<Unit> {

    override fun accept(t: Unit) {
        view.destroy()
        view.visibility = View.GONE
    }
}
