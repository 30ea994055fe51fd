/*
 * Hosts an alpha-video gift and decides when it ends by timing, not by player events.
 * startVideoGift reads the file's duration, starts the player action, and schedules endRunnable
 * after the duration multiplied by the play count. endRunnable hides the view and calls endAction.
 * detachView and releasePlayerController cancel a pending end. All timing runs on a main-looper
 * handler.
 */
package cn.v6.giftanim.view

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alphavideoplayer.model.ConfigModel

/**
 * 透明mp4礼物的容器。视频渲染由播放器完成；这里按视频时长(读不到时用默认时长)
 * 报告开始与结束，使礼物队列继续。
 */
class VideoGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private var playerAction: IPlayerAction? = null
    private var monitor: IMonitor? = null
    private val endRunnable = Runnable {
        visibility = View.GONE
        playerAction?.endAction()
    }

    fun initPlayerController(context: Context, owner: LifecycleOwner, playerAction: IPlayerAction, monitor: IMonitor) {
        this.playerAction = playerAction
        this.monitor = monitor
        handler.post { playerAction.onCreate() }
    }

    fun attachView() {
        visibility = View.VISIBLE
    }

    fun detachView() {
        handler.removeCallbacks(endRunnable)
        visibility = View.GONE
    }

    fun releasePlayerController() {
        handler.removeCallbacks(endRunnable)
        playerAction = null
        monitor = null
    }

    /**
     * 播放num遍
     */
    fun startVideoGift(path: String?, num: Int, configModel: ConfigModel?) {
        val duration = videoDuration(path)
        monitor?.monitor(true, "mp4", 0, 0, "")
        visibility = View.VISIBLE
        playerAction?.startAction()
        // Removes any end still pending from an earlier gift, so it cannot cut this one short.
        handler.removeCallbacks(endRunnable)
        // A num below 1 counts as one play. A 4000 ms video with num 3 ends after 12000 ms; with
        // num 0 it ends after 4000 ms.
        handler.postDelayed(endRunnable, duration * Math.max(num, 1))
    }

    private fun videoDuration(path: String?): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // The duration metadata is in milliseconds; a missing or non-numeric value falls back
            // to 3000 ms. A null or unreadable path throws from setDataSource and reaches the
            // catch, which also gives 3000 ms.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: DEFAULT_DURATION
        } catch (e: Exception) {
            DEFAULT_DURATION
        } finally {
            // Runs on every path, so the retriever's native resources are freed.
            retriever.release()
        }
    }

    companion object {
        private const val DEFAULT_DURATION = 3000L
    }
}
