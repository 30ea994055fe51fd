/*
 * Wraps a plugin player so that each control call is posted to one background HandlerThread, while
 * the two video-size getters read the wrapped player directly on the caller's thread. Because a
 * single looper runs all posted work, calls run one at a time in the order they were made, after
 * the calling method has already returned. release() ends this queue: it quits the thread after
 * releasing the player, so later posts are not run.
 */
package cn.v6.dynamic.player

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.Surface

import cn.v6.garnetro.smallvideo.view.BasePluginPlayer

/**
 * Wraps a plugin player and forwards every call to a dedicated worker thread.
 */
@SuppressLint("ViewConstructor")
internal class BasePluginPlayerWrapper @JvmOverloads constructor(context: Context, private val basePlayer: BasePluginPlayer, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BasePluginPlayer(context, attrs, defStyleAttr) {

    /**
     * Started at construction, so each wrapper owns one live thread until release() quits it.
     */
    private val workThread = HandlerThread("PlayerWorkThread").apply { start() }
    /**
     * Every post goes through this handler, which keeps the calls in the order they were made.
     */
    private val workHandler = Handler(workThread.looper)

    override fun addUrl(url: String?, vid: String?) {
        workHandler.post {
            basePlayer.addUrl(url, vid)
        }
    }

    override fun clear() {
        workHandler.post {
            basePlayer.clear()
        }
    }

    /**
     * Not posted, so this can run before earlier queued calls such as addUrl have taken effect on
     * the worker thread.
     */
    override fun getVideoHeight(): Int = basePlayer.videoHeight

    override fun getVideoWidth(): Int = basePlayer.videoWidth

    override fun moveTo(url: String?) {
        workHandler.post {
            basePlayer.moveTo(url)
        }
    }

    override fun pause() {
        workHandler.post {
            basePlayer.pause()
        }
    }

    override fun redraw() {
        workHandler.post {
            basePlayer.redraw()
        }
    }

    override fun release() {
        workHandler.post {
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)
            // Runs on the worker thread after every call posted before release().
            basePlayer.release()
            // Quitting drops messages still queued behind this one, and any post made after this
            // point is not run.
            workThread.quit()
            activityManager.getMemoryInfo(memoryInfo)
        }
    }

    override fun reset() {
        workHandler.post {
            basePlayer.reset()
        }
    }

    override fun resume() {
        workHandler.post {
            basePlayer.resume()
        }
    }

    override fun setMute(mute: Boolean) {
        workHandler.post {
            basePlayer.setMute(mute)
        }
    }

    override fun setOnPreparedListener(listener: OnPreparedListener?) {
        workHandler.post {
            basePlayer.setOnPreparedListener(listener)
        }
    }

    override fun setOnRenderingStartListener(listener: OnRenderingStartListener?) {
        workHandler.post {
            basePlayer.setOnRenderingStartListener(listener)
        }
    }

    override fun setScaleMode(scaleMode: ScaleMode?) {
        workHandler.post {
            basePlayer.setScaleMode(scaleMode)
        }
    }

    override fun setSurface(surface: Surface?) {
        workHandler.post {
            basePlayer.setSurface(surface)
        }
    }

    override fun start() {
        workHandler.post {
            basePlayer.start()
        }
    }

    override fun stop() {
        workHandler.post {
            basePlayer.stop()
        }
    }
}
