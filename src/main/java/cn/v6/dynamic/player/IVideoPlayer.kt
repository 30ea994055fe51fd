package cn.v6.dynamic.player

import android.graphics.SurfaceTexture
import android.view.Surface

/**
 * Contract for a player that is driven by a surface, a URL and an id, exposes its current state
 * and reports changes to a status listener. The implementations shown return false from play,
 * pause and resume when a call is refused.
 */
interface IVideoPlayer {

    fun getPlayerState(): PlayerState

    fun init()

    fun destroy()

    fun play(surfaceTexture: SurfaceTexture?, playUrl: String, vid: String): Boolean

    fun setSurface(surface: Surface)

    fun redraw()

    fun pause(vid: String): Boolean

    fun resume(vid: String): Boolean

    fun stop()

    fun setIVideoStatusListener(iVideoStatusListener: IVideoStatusListener?)

    fun setMute(isMute: Boolean)

    fun release()

    enum class PlayerState {
        INIT,
        PLAYING,
        PAUSE
    }
}
