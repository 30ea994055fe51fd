/*
 * Drives a video player fetched from the small_video_plugin plugin through RePlugin, wrapping it
 * in BasePluginPlayerWrapper so that its calls run on a worker thread. A three-state INIT, PLAYING
 * and PAUSE field gates start, pause, resume and stop, and each accepted change is reported to the
 * status listener. play() queues clear, addUrl, the surface and the listeners, and then startPlay
 * queues moveTo. Playback itself begins when the plugin calls PlayerPreparedListener.onPrepared,
 * which picks a scale mode and calls start. release() drops the player so that a later checkInit
 * rebuilds it, while destroy() only releases it.
 */
package cn.v6.dynamic.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.LayoutInflater
import android.view.Surface

import cn.v6.garnetro.smallvideo.plugin.PluginManager
import cn.v6.garnetro.smallvideo.view.BasePluginPlayer
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.LogUtils

import com.qihoo360.replugin.RePlugin

class DynamicVideoPlayer : IVideoPlayer {

    /**
     * Null until the plugin view is fetched; once set here it is always a BasePluginPlayerWrapper.
     */
    private var player: BasePluginPlayer? = null
    private var statusListener: IVideoStatusListener? = null

    /**
     * Changed at once when a call is accepted, even though the matching player call only runs
     * later on the worker thread.
     */
    private var playerState = IVideoPlayer.PlayerState.INIT


    init {
        initPlayer()
    }

    /**
     * Returns true if the player already existed; otherwise tries to create it and returns false.
     */
    private fun checkInit(): Boolean {
        if (player == null) {
            // First tries without loading the plugin, then loads it and retries once.
            player = RePlugin.fetchViewByLayoutName("small_video_plugin", "layout_plugin_player", null) as BasePluginPlayer?
            LogUtils.e("DynamicVideoPlayer", "checkInit()---初始化播放器--")
            if (player == null) {
                LogUtils.e("DynamicVideoPlayer", "checkInit()---初始化播放器为null -- 开始加载插件--")
                PluginManager.getInstance().loadPlugin("small_video_plugin")
                player = RePlugin.fetchViewByLayoutName("small_video_plugin", "layout_plugin_player", null) as BasePluginPlayer?
            }
            player?.let {
                LogUtils.e("DynamicVideoPlayer", "checkInit()----- 开始加载插件成功--初始化播放器")
                // The wrapper is built with the context from ContextHolder, not the plugin
                // context.
                player = BasePluginPlayerWrapper(ContextHolder.getContext(), it)
            }
            // Returns false even when creation succeeded, so a play() that has to create the
            // player returns false without playing and must be called again.
            return false
        }
        return true
    }

    private fun initPlayer() {
        // Gives up without a player if the plugin context is unavailable. checkInit retries later
        // from init() or play().
        val context = RePlugin.fetchContext("small_video_plugin") ?: return
        LayoutInflater.from(context)?:return
        player = RePlugin.fetchViewByLayoutName("small_video_plugin", "layout_plugin_player", null) as BasePluginPlayer?
        LogUtils.e("DynamicVideoPlayer", "initPlayer()---初始化播放器--")
        // Same fallback as checkInit: load the plugin, then fetch the view once more.
        if (player == null) {
            LogUtils.e("DynamicVideoPlayer", "initPlayer()---初始化播放器为null -- 开始加载插件--")
            PluginManager.getInstance().loadPlugin("small_video_plugin")
            player = RePlugin.fetchViewByLayoutName("small_video_plugin", "layout_plugin_player", null) as BasePluginPlayer?
        }
        player?.let {
            LogUtils.e("DynamicVideoPlayer", "initPlayer()----- 开始加载插件成功--初始化播放器")
            player = BasePluginPlayerWrapper(ContextHolder.getContext(), it)
        }
    }

    private fun pausePlay(): Boolean {
        // Accepted only from PLAYING. The listener hears onPause before the pause call is queued.
        if (playerState != IVideoPlayer.PlayerState.PLAYING) {
            return false
        }
        LogUtils.e("DynamicVideoPlayer", "pausePlay()---- ")
        playerState = IVideoPlayer.PlayerState.PAUSE
        statusListener?.onPause()
        player?.pause()
        return true
    }

    private fun stopPlay() {
        LogUtils.e("DynamicVideoPlayer", "stopPlay()---- ")
        // In INIT there is nothing to stop. From PLAYING or PAUSE the state returns to INIT, and
        // stop and then clear are queued.
        if (playerState == IVideoPlayer.PlayerState.INIT) {
            return
        }
        playerState = IVideoPlayer.PlayerState.INIT
        statusListener?.onStop()
        player?.stop()
        player?.clear()
    }

    /**
     * Unlike release(), this keeps the reference, so checkInit will not create a new player
     * afterwards.
     */
    override fun destroy() {
        LogUtils.e("DynamicVideoPlayer", "destroy()---- ")
        statusListener = null
        // Listeners are queued for removal before clear and release, so those later steps run with
        // no callbacks set. playerState is left as it was.
        player?.setOnRenderingStartListener(null)
        player?.setOnPreparedListener(null)
        player?.clear()
        player?.release()
    }

    override fun getPlayerState(): IVideoPlayer.PlayerState {
        return playerState
    }

    override fun init() {
        // The result is ignored; this only ensures that a player exists.
        checkInit()
    }

    override fun pause(vid: String): Boolean {
        // vid is not used; the call pauses whatever is currently playing.
        return pausePlay()
    }

    override fun play(surfaceTexture: SurfaceTexture?, playUrl: String, vid: String): Boolean {
        if (!checkInit()) {
            return false
        }
        // These calls are queued in this order, and the moveTo from startPlay is queued after all
        // of them.
        player?.apply {
            clear()
            addUrl(playUrl, vid)
            surfaceTexture?.apply {
                setSurface(Surface(this))
                redraw()
            }
            // Inside apply, this is the wrapper, so the setScaleMode and start calls from the
            // listener are also queued on the worker thread.
            setOnPreparedListener(PlayerPreparedListener(this, this@DynamicVideoPlayer, playUrl, vid, surfaceTexture))
            // Reads statusListener when it fires, so nothing is reported once destroy() has
            // cleared it.
            setOnRenderingStartListener(object : BasePluginPlayer.OnRenderingStartListener {
                override fun onRenderingStart() {
                    statusListener?.onRenderingStart()
                }

            })
        }
        // If the state is already PLAYING, the setup above stays queued but no moveTo follows and
        // the method returns false.
        return startPlay(vid)
    }

    override fun redraw() {
        player?.redraw()
    }

    override fun release() {
        // playerState is not reset here.
        player?.release()
        // Clearing the reference lets the next checkInit build and wrap a new player.
        player = null
    }

    override fun resume(vid: String): Boolean {
        return resumePlay(vid)
    }

    override fun setIVideoStatusListener(iVideoStatusListener: IVideoStatusListener?) {
        this.statusListener = iVideoStatusListener
    }

    override fun setMute(isMute: Boolean) {
        player?.setMute(isMute)
    }

    override fun setSurface(surface: Surface) {
        player?.setSurface(surface)
    }

    override fun stop() {
        stopPlay()
    }

    private fun resumePlay(vid: String): Boolean {
        // Accepted only from PAUSE. Unlike pausePlay, the player call is queued before the
        // listener is told.
        if (playerState != IVideoPlayer.PlayerState.PAUSE) {
            return false
        }
        LogUtils.e("DynamicVideoPlayer", "resumePlay()---- ")
        playerState = IVideoPlayer.PlayerState.PLAYING
        player?.resume()
        statusListener?.onResume()
        return true
    }


    private fun startPlay(vid: String): Boolean {
        LogUtils.e("DynamicVideoPlayer", "startPlay()---- mPlayerState : $playerState")
        // Only INIT or PAUSE can start playback. moveTo is given the vid, not the URL.
        if (playerState == IVideoPlayer.PlayerState.PLAYING) {
            return false
        }
        playerState = IVideoPlayer.PlayerState.PLAYING
        player?.moveTo(vid)
        statusListener?.onPlaying()

        return true
    }

    /**
     * Picks the scale mode from the video's aspect ratio once prepared, then starts playback.
     */
    private class PlayerPreparedListener(private val player: BasePluginPlayer, videoPlayer: DynamicVideoPlayer, private val playUrl: String, private val vid: String, texture: SurfaceTexture?) : BasePluginPlayer.OnPreparedListener {

        override fun onPrepared() {
            LogUtils.e("DynamicVideoPlayer", "setOnPreparedListener()--- playUrl: $playUrl   vid : $vid")
            // For example, 720 by 1280 gives 0.5625, which is below 0.6 and picks fill, while 720
            // by 960 gives 0.75 and picks fit. A height of 0 gives Infinity or NaN, which fails
            // the test and picks fit.
            if (player.videoWidth.toFloat() / player.videoHeight < 0.6f) {
                player.setScaleMode(BasePluginPlayer.ScaleMode.SCALE_ASPECT_FILL)
            } else {
                player.setScaleMode(BasePluginPlayer.ScaleMode.SCALE_ASPECT_FIT)
            }
            player.start()
        }

    }

    companion object
}
