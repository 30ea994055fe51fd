/*
 * Delegates every IVideoPlayer call to another player and adds lifecycle handling. As a
 * LifecycleObserver it destroys the player on ON_DESTROY and stops it on ON_STOP, while onPause
 * and onResume are plain methods for the host to call. It keeps the id of the current playback,
 * which a successful play sets and stop clears, and uses that id to pause or resume.
 */
package cn.v6.dynamic.player

import android.graphics.SurfaceTexture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import kotlin.random.Random

class DynamicVideoPlayerProxy(private val videoPlayer: IVideoPlayer) : IVideoPlayer by videoPlayer, LifecycleObserver {
    /**
     * Null when nothing has been started or after stop. Otherwise it holds the vid with its random
     * suffix.
     */
    private var currentVid: String? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() {
        videoPlayer.destroy()
    }

    fun isPaused(): Boolean {
        return videoPlayer.getPlayerState() == IVideoPlayer.PlayerState.PAUSE
    }

    fun isPlaying(): Boolean {
        return videoPlayer.getPlayerState() == IVideoPlayer.PlayerState.PLAYING
    }

    fun onPause() {
        // Does nothing unless a successful play has set an id and no stop has cleared it since.
        currentVid?.let {
            if (it.isNotBlank()) {
                pause(it)
            }
        }
    }

    fun onResume() {
        currentVid?.let {
            if (it.isNotBlank()) {
                resume(it)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stop()
    }

    override fun play(surfaceTexture: SurfaceTexture?, playUrl: String, vid: String): Boolean {
        // Stopping first keeps startPlay from rejecting the new play because the state is
        // PLAYING.
        if (isPlaying()) {
            stop()
        }
        // A random suffix makes each playback id unique
        val vidRandom = "${vid}${Random.nextInt()}"
        // For example, vid "abc" with a random value of -17 is passed on as "abc-17".
        val playRet = videoPlayer.play(surfaceTexture, playUrl, vidRandom)
        // On failure the previous currentVid is kept.
        if (playRet) {
            currentVid = vidRandom
        }
        return playRet
    }

    /**
     * Overridden so that currentVid is cleared as well. The ON_STOP handler goes through this
     * override too.
     */
    override fun stop() {
        videoPlayer.stop()
        currentVid = null
    }
}
