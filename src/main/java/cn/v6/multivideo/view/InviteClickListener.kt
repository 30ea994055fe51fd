/*
 * Handles a tap on the invite popup's accept button: it stops the popup's countdown, hides the
 * popup, opens a video activity for the stored room and user, and logs a click event.
 */
package cn.v6.multivideo.view

import android.view.View
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.IntentUtils
import io.reactivex.functions.Consumer
import kotlin.Unit

/**
 * describe：监听弹框的围观点击
 */
internal class InviteClickListener constructor(private var view: MultiInfoWatchRoomView) : Consumer<Unit> {

    override fun accept(t: Unit) {
        view.msgBean?.let {
            view.destroy()
            view.visibility = View.GONE
            // Nothing happens at all when msgBean is null, because the whole block sits inside
            // let.
            IntentUtils.startVideoLoveActivity(it.rid, it.uid, false, false)
            StatiscProxy.setEventTrackShowBtnOfMultiPopClick("invitePopOnlookers")
        }
    }
}
