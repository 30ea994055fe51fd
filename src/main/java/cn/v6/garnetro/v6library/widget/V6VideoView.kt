/*
 * Wraps an ExoPlayer instance and a center-cropping V6TextureView in a FrameLayout to play one
 * looping video URL. Each constructor creates the player first and then the texture view, and
 * binds the two. setUrl stores the URL and at once prepares and starts playback. Player state and
 * video-size callbacks are forwarded to an OnPlayerStatusListener and to the texture view. An
 * optional lifecycle observer pauses on ON_PAUSE, resumes on ON_RESUME and releases on ON_DESTROY,
 * while destory detaches everything and clears all references.
 */
package cn.v6.garnetro.v6library.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import cn.v6.garnetro.v6library.utils.LogUtils
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener

class V6VideoView : FrameLayout {
    private lateinit var mLifecycleOwner: LifecycleOwner
    private lateinit var observer: LifecycleObserver
    var mUrl: String? = null
    private var textureView: V6TextureView? = null
    private var statusListener: OnPlayerStatusListener? = null
    /**
     * Becomes true once playback is ready and playing, and is set back to false when the lifecycle
     * owner is destroyed.
     */
    private var prepared: Boolean = false
    //视频播放器
    private var player: SimpleExoPlayer? = null
    private var eventListener: Player.EventListener? = null
    private var videoListener: VideoListener? = null
    private val dataSourceFactory =
        DefaultDataSourceFactory(context, Util.getUserAgent(context, "player"))

    constructor(context: Context) : super(context) {
        initExoPlayer()
        initTextureView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initExoPlayer()
        initTextureView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initExoPlayer()
        initTextureView()
    }

    private fun pausePlayer() {
        player?.playWhenReady = false
    }

    private fun startPlayer() {
        player?.playWhenReady = true
    }

    private fun stopPlayer() {
        player?.stop()
    }

    /**
     * 初始化播放器
     */
    private fun initExoPlayer() {
        player = ExoPlayerFactory.newSimpleInstance(context)
        eventListener = object : Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException?) {
                LogUtils.d("V6VideoView", "onPlayerError()---error :  ${error?.message}")
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // This runs each time the player becomes ready while set to play, so
                    // onPrepared can fire again, for example after a pause and resume.
                    Player.STATE_READY -> {
                        if (playWhenReady) {
                            LogUtils.d("V6VideoView", "onPrepared")
                            statusListener?.onPrepared()
                            prepared = true
                        }
                    }
                    Player.STATE_ENDED -> {
                        //播放器完成播放状态监听
                        LogUtils.d("V6VideoView", "onCompletion")
                        statusListener?.onCompletion()
                    }
                    else -> {
                        LogUtils.d("V6VideoView", "onPlayerStateChanged--playbackState==$playbackState")
                    }
                }
            }
        }
        player?.addListener(eventListener)
        videoListener = object : VideoListener {
            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unAppliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                //播放器尺寸变换状态监听
                textureView?.adaptVideoSize(width, height)
            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {

            }

            override fun onRenderedFirstFrame() {
                statusListener?.onRenderedFirstFrame()
            }
        }
        player?.addVideoListener(videoListener)
    }

    /**
     * 初始化渲染视图并设置
     */
    private fun initTextureView() {
        textureView = V6TextureView(context)
        val params = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER
        )
        textureView?.layoutParams = params
        addView(textureView)
        //绑定播放器视图
        player?.setVideoTextureView(textureView)
    }

    /**
     * 释放播放盒资源
     */
    fun destory() {
        // Unlike releasePlayer, this also clears listeners and references.
        player?.removeListener(eventListener)
        // Each field is nulled after its detach step, and the player is nulled last, after
        // release, so later pause or start calls do nothing.
        eventListener = null
        player?.removeVideoListener(videoListener)
        videoListener = null
        player?.clearVideoTextureView(textureView)
        // Only removes the view while it is still a child here, since releasePlayer may already
        // have removed it.
        if (textureView?.parent == this) {
            removeView(textureView)
        }
        textureView = null
        player?.release()
        player = null
    }

    fun pause() {
        pausePlayer()
    }

    /**
     * Must be called before unRegisterLifecycle. Both lateinit fields are set here, and calling it
     * again replaces them without removing the earlier observer.
     */
    fun registerLifecycle(lifecycleOwner: LifecycleOwner) {
        mLifecycleOwner = lifecycleOwner
        observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                start()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                releasePlayer()
                prepared = false
            }
        }
        mLifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * Stops and releases the player but keeps the player reference, listeners and texture view
     * field, unlike destory. After this, start and pause still reach the released player.
     */
    fun releasePlayer() {
        removeView(textureView)
        stopPlayer()
        player?.release()
        mUrl = null
    }

    /**
     * Requires mUrl to be set first, which setUrl does. Repeat mode all makes the single source
     * loop, and playWhenReady true starts playback as soon as the player is ready, which in turn
     * triggers onPrepared.
     */
    fun setDataSource() {
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(
            Uri.parse(
                mUrl
            )
        )
        player?.repeatMode = Player.REPEAT_MODE_ALL
        // Prepare the player with the media source.
        player?.prepare(mediaSource)
        player?.playWhenReady = true
    }

    fun setOnPlayerStatusListener(onPlayerStatusListener: OnPlayerStatusListener) {
        statusListener = onPlayerStatusListener
    }

    fun setUrl(url: String, headers: Map<String, String>?) {
        this.mUrl = url
        setDataSource()
    }

    fun start() {
        startPlayer()
    }

    /**
     * Throws UninitializedPropertyAccessException if registerLifecycle was never called, because
     * both lifecycle fields are lateinit.
     */
    fun unRegisterLifecycle() {
        mLifecycleOwner.lifecycle.removeObserver(observer)
    }

    /**
     * These callbacks are driven by the player's listeners: onPrepared fires on ready while
     * playing, onCompletion on STATE_ENDED, and onRenderedFirstFrame when the first frame is
     * drawn.
     */
    interface OnPlayerStatusListener {
        fun onCompletion()
        fun onPrepared()
        fun onRenderedFirstFrame()
    }

    companion object

}
