/*
 * Autoplays muted inline videos in a RecyclerView feed. The engine is both the items provider and
 * the list item for a SingleListViewItemActiveCalculator: scroll events go to the calculator,
 * which calls setActive on the chosen row and deactivate on the one it leaves. setActive reads the
 * SmallVideoBean tagged on the row's videoFl child and passes it to playVideo, which records
 * mPlayVideoPosition and activeView; stopVideo clears both. Player status callbacks switch the
 * cover and mute icon inside activeView. setSingleListViewItemActiveCalculator must run before
 * recalculation or surface listeners can do anything.
 */
package cn.v6.dynamic.process

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.v6.dynamic.R
import cn.v6.dynamic.player.DynamicVideoPlayer
import cn.v6.dynamic.player.DynamicVideoPlayerProxy
import cn.v6.dynamic.player.IDynamicUiController
import cn.v6.dynamic.player.IVideoStatusListener
import cn.v6.garnetro.v6library.bean.SmallVideoBean
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.NetWorkUtil
import com.waynell.videolist.visibility.calculator.ListItemsVisibilityCalculator
import com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator
import com.waynell.videolist.visibility.items.ListItem
import com.waynell.videolist.visibility.scroll.ItemsProvider
import com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter

abstract class DynamicVideoBaseProcessEngine : DynamicItemBaseProcessEngine(), ItemsProvider, ListItem, IDynamicUiController {

    companion object {
        const val TAG = "DynamicItemVideoProduct"
    }

    /**
     * Lazy, but the init block reads it, so the proxy is built as soon as the engine is
     * constructed.
     */
    protected val mDynamicVideoPlayerProxy: DynamicVideoPlayerProxy by lazy {
        DynamicVideoPlayerProxy(DynamicVideoPlayer())
    }

    protected var mCalculator: ListItemsVisibilityCalculator? = null

    /**
     * -1 means nothing is playing. playVideo sets it, stopVideo resets it, and onVisible and the
     * surface listeners compare against it.
     */
    protected var mPlayVideoPosition = -1

    private var recyclerView: RecyclerView? = null

    /**
     * Last scroll state seen by the scroll listener and replayed to the calculator. It starts at
     * 0, which is RecyclerView.SCROLL_STATE_IDLE.
     */
    private var scrollState: Int = 0

    /**
     * Row view of the playing item. The cover and mute toggles act only on this view, so while it
     * is null they change nothing.
     */
    private var activeView: View? = null

    /**
     * The getter prefixes the stored value. For example, setting "Home" reads back as
     * "DynamicItemVideoProduct -- Home".
     */
    var tag = TAG
        get() = "$TAG -- $field"

    init {

        // Stop and pause show the cover and hide the mute icon; resume and first rendered frame do
        // the reverse; onPlaying only logs. The cover is dropped on the first frame, not on play,
        // so no blank texture shows.
        mDynamicVideoPlayerProxy.setIVideoStatusListener(object : IVideoStatusListener {
            override fun onStop() {
                LogUtils.e(TAG, "$tag -- VideoPlayer -- onStop()---")
                setMuteVisible(View.GONE)
                setCoverViewVisible(View.VISIBLE)
            }

            override fun onResume() {
                LogUtils.e(TAG, "$tag -- VideoPlayer -- onResume()---")
                setMuteVisible(View.VISIBLE)
                setCoverViewVisible(View.GONE)
            }

            override fun onPlaying() {
                LogUtils.e(TAG, "$tag -- VideoPlayer -- onPlaying()---")
            }

            override fun onPause() {
                LogUtils.e(TAG, "$tag -- VideoPlayer -- onPause()---")
                setMuteVisible(View.GONE)
                setCoverViewVisible(View.VISIBLE)
            }

            override fun onRenderingStart() {
                setMuteVisible(View.VISIBLE)
                setCoverViewVisible(View.GONE)
            }
        })

    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(mDynamicVideoPlayerProxy)
    }

    /**
     *
     * 停止视频播放
     */
    override fun deactivate(currentView: View?, position: Int) {
        LogUtils.e(TAG, " $tag -- deactivate() --  position : " + position)
        if (currentView == null) {
            return
        }

        // Stops only when the row has a videoFl tagged with a SmallVideoBean. stopVideo stops
        // whatever is current, whichever position is passed.
        val vc = currentView.findViewById<View>(R.id.videoFl)
        if (vc != null) {
            val tag = vc.tag
            if (tag != null && tag is SmallVideoBean) {
                stopVideo()
            }
        }


    }

    /**
     *
     * list view 条目的数目
     */
    override fun listItemSize(): Int {

        // Reports 0 until a RecyclerView with an adapter is attached, so the calculator sees an
        // empty list before setup.
        if (recyclerView != null) {
            if (recyclerView!!.adapter != null) {
                return recyclerView!!.adapter!!.itemCount
            }
            return 0
        }
        return 0
    }

    /**
     *
     * 离开当前页面
     */
    fun onInVisible() {
        LogUtils.e(TAG, "$tag -- onInVisible()--- mSmallVideoPlayerProxy.isPlaying() " + mDynamicVideoPlayerProxy.isPlaying() + "  mPlayVideoPosition : " + mPlayVideoPosition)
        // The calculator is reset first so its record of the active item is dropped together with
        // the video. The player is then stopped, released, and a GC is requested.
        mCalculator?.reset()
        stopVideo()
        mDynamicVideoPlayerProxy.release()
        Runtime.getRuntime().gc()

    }

    fun onVisible() {
        LogUtils.e(TAG, "$tag -- onVisible()--- mSmallVideoPlayerProxy.isPaused() " + mDynamicVideoPlayerProxy.isPaused() + "  mPlayVideoPosition : " + mPlayVideoPosition)

        // The player is re-initialised before any recalculation can call playVideo. A delayed pick
        // is scheduled only when nothing is playing.
        mDynamicVideoPlayerProxy.init()

        mCalculator?.reset()
        if (mPlayVideoPosition == -1) {

            recyclerView?.postDelayed({
                if (mCalculator != null) {
                    mCalculator!!.onScrolled(scrollState)
                }
            }, 500)
        }
    }

    /**
     *
     * 停止当前视频并重新计算要播放的条目
     */
    fun refresh() {
        LogUtils.e(TAG, "$tag --refresh()---")

        stopVideo()

        mCalculator?.reset()

        // Unlike onVisible, this always schedules the pick. The 500 ms delay lets the list lay out
        // first; nothing is scheduled without a RecyclerView.
        recyclerView?.postDelayed({
            if (mCalculator != null) {
                mCalculator!!.onScrolled(scrollState)
            }
        }, 500)


    }

    /**
     *
     * @param newActiveViewPosition
     * @param newActiveView
     */
    override fun setActive(newActiveView: View?, newActiveViewPosition: Int) {
        LogUtils.e(TAG, " $tag -- setActive() -- newActiveViewPosition : $newActiveViewPosition")

        if (newActiveView == null) {
            return
        }

        // Each missing piece (view, videoFl, tag, or a tag of another type) returns silently
        // without touching the current video.
        val view = newActiveView.findViewById<View>(R.id.videoFl) ?: return

        val tag = view.tag ?: return

        val item: SmallVideoBean = if (tag is SmallVideoBean) {
            tag
        } else {
            return
        }

        // A null vid is replaced with a timestamp so checkParams accepts it. A blank vid is not
        // replaced and is still rejected.
        var vid: String? = item.vid

        //如果vid为null，就使用时间戳替代

        if (vid == null) {
            vid = System.currentTimeMillis().toString()
        }

        // surfaceTexture is null if the row has no tv_smallvideo or its texture is not yet
        // available. It is passed through unchanged.
        val surfaceTextureView = newActiveView.findViewById<TextureView>(R.id.tv_smallvideo)
        val surfaceTexture = surfaceTextureView?.surfaceTexture


        playVideo(surfaceTexture, item.playurl, vid, view, newActiveViewPosition)

    }


    /**
     *
     * 隐藏封面
     * @param visibility
     */
    override fun setCoverViewVisible(visibility: Int) {

        LogUtils.e(TAG, "$tag -- setCoverViewVisible()--")

        // Both the imageView cover and the palyerIv icon get the same visibility.
        if (activeView != null) {
            val findViewById = activeView?.findViewById<View>(R.id.imageView)
            findViewById?.visibility = visibility

        }

        if (activeView != null) {
            activeView?.let {
                val playerView = it.findViewById<View>(R.id.palyerIv)
                playerView?.visibility = visibility

            }

        }

    }

    /**
     *
     * 隐藏mute图标
     * @param visibility
     */
    override fun setMuteVisible(visibility: Int) {
        LogUtils.e(TAG, "$tag -- setMuteVisible()--")

        if (activeView != null) {
            activeView?.let {
                val playerView = it.findViewById<View>(R.id.iv_mute)
                playerView?.visibility = visibility
            }

        }
    }

    open fun setSingleListViewItemActiveCalculator(recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
        this.recyclerView = recyclerView
        mCalculator = SingleListViewItemActiveCalculator(this, RecyclerViewItemPositionGetter(layoutManager, recyclerView))

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (mCalculator != null) {
                    mCalculator!!.onScrolled(scrollState)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The state is stored before the idle check so later onScrolled calls replay it.
                // The adapter!! assumes an adapter is attached whenever scrolling changes state.
                scrollState = newState
                val layoutManager = recyclerView.adapter
                val count = layoutManager!!.itemCount//获取item总数
                // Idle is forwarded only for a non-empty list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && count > 0) {
                    mCalculator?.onScrollStateIdle()
                }
            }
        })
    }

    protected fun setSurfaceTextureListener(textureView: TextureView, position: Int) {

        LogUtils.e(TAG, "$tag -- setSurfaceTextureListener()--- position : $position")

        // Without an attached RecyclerView no listener is installed.
        if (recyclerView == null) {
            return
        }

        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Only the row still at the playing position gets the new surface. A recycled view
                // now showing another position is ignored.
                if (mPlayVideoPosition == position && mDynamicVideoPlayerProxy.isPlaying()) {
                    val surface1 = Surface(surface)
                    mDynamicVideoPlayerProxy.setSurface(surface1)
                    mDynamicVideoPlayerProxy.redraw()
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                if (mPlayVideoPosition == position && mDynamicVideoPlayerProxy.isPlaying()) {
                    mDynamicVideoPlayerProxy.redraw()
                }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {

                // Returning true lets the TextureView release the SurfaceTexture.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }
    }

    /**
     * The sense is inverted: true means reject. For example, playUrl "" or position -1 gives true,
     * and playVideo returns early.
     */
    private fun checkParams(playUrl: String?, vid: String?, position: Int): Boolean {
        return if (!playUrl.isNullOrBlank() && !vid.isNullOrBlank() && position != -1) {
            false
        } else {
            LogUtils.e(TAG, "checkParams() -- playUrl : $playUrl   vid: $vid  position: $position")
            true
        }

    }

    private fun stopVideo() {
        LogUtils.e(TAG, "$tag -- stopVideo()---mPlayVideoPosition : " + mPlayVideoPosition)

        // Visibility is reset before activeView is cleared so the change reaches the row being
        // left. Player callbacks fired by stop() then find activeView null.
        setCoverViewVisible(View.VISIBLE)
        //控制按钮的显示
        setMuteVisible(View.GONE)
        mPlayVideoPosition = -1
        activeView = null

        mDynamicVideoPlayerProxy.stop()
    }

    private fun playVideo(surfaceTexture: SurfaceTexture?, playUrl: String?, vid: String?, parent: View?, position: Int) {
        // Off Wi-Fi, nothing changes, so mPlayVideoPosition and activeView keep their previous
        // values.
        if (!NetWorkUtil.isWiFiConnected()) return

        if (checkParams(playUrl, vid, position)) return

        mPlayVideoPosition = position

        activeView = parent

        LogUtils.e(TAG, "$tag -- playVideo()---position : " + position + "  playUrl : " + playUrl)

        // Mute is set before play so playback starts silent.
        mDynamicVideoPlayerProxy.setMute(true)

        // The non-null assertions hold because checkParams has already rejected null or blank
        // values.
        mDynamicVideoPlayerProxy.play(surfaceTexture, playUrl!!, vid!!)
    }

    /**
     * Every position maps to this engine, so the calculator's setActive and deactivate calls for
     * all rows land on the methods above.
     */
    override fun getListItem(position: Int): ListItem? {
        return this
    }
}
