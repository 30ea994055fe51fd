/*
 * Autoplays muted video in a RecyclerView list. A scroll listener feeds a
 * SingleListViewItemActiveCalculator, which calls setActive for the item it picks and deactivate
 * for items that leave view. setActive reads the SmallVideoBean from the item's videoFl tag and
 * starts the shared proxy player on that item's TextureView, but only over Wi-Fi. Player status
 * callbacks switch the cover and mute icons on playingItemView, while mPlayVideoPosition records
 * which position owns the player, or -1 when none does. setSingleListViewItemActiveCalculator must
 * run first, and onVisible and onInVisible initialise and release the player as the screen shows
 * and hides.
 */
package cn.v6.dynamic.factory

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

/**
 * getListItem returns this for every position, so the calculator's setActive and deactivate calls
 * always reach this object along with the item view.
 */
abstract class DynamicItemVideoProduct : ItemsProvider, ListItem, IDynamicUiController {
    companion object {
        const val TAG = "DynamicItemVideoProduct"
    }

    /**
     * Cover and mute changes apply only to this view; while it is null they do nothing.
     */
    private var playingItemView: View? = null
    /**
     * Set in playVideo and reset to -1 by stopVideo; the surface listeners and onVisible compare
     * against it.
     */
    protected var mPlayVideoPosition = -1
    /**
     * Last state from onScrollStateChanged, forwarded on every onScrolled call to the calculator.
     */
    private var scrollState = 0
    /**
     * Null until setSingleListViewItemActiveCalculator runs, so the earlier reset and onScrolled
     * calls are skipped.
     */
    protected var mCalculator: ListItemsVisibilityCalculator? = null

    private var tag: String = TAG
    private var recyclerView: RecyclerView? = null

    /**
     * Although lazy, it is created during construction because the init block below touches it.
     */
    protected val mDynamicVideoPlayerProxy: DynamicVideoPlayerProxy by lazy(
            { DynamicVideoPlayerProxy(DynamicVideoPlayer()) })

    init {
        // Pause and stop show the cover and hide the mute icon; rendering start and resume do the
        // reverse; onPlaying only logs.
        mDynamicVideoPlayerProxy.setIVideoStatusListener(object : IVideoStatusListener {

            override fun onPause() {
                LogUtils.e(TAG, "${getTag()} -- VideoPlayer -- onPause()---")
                setMuteVisible(View.GONE)
                setCoverViewVisible(View.VISIBLE)
            }

            override fun onPlaying() {
                LogUtils.e(TAG, "${getTag()} -- VideoPlayer -- onPlaying()---")
            }

            // The cover is hidden here on the first rendered frame, because onPlaying leaves the
            // item's image in place.
            override fun onRenderingStart() {
                setMuteVisible(View.VISIBLE)
                setCoverViewVisible(View.GONE)
            }

            override fun onResume() {
                LogUtils.e(TAG, "${getTag()} -- VideoPlayer -- onResume()---")
                setMuteVisible(View.VISIBLE)
                setCoverViewVisible(View.GONE)
            }


            override fun onStop() {
                LogUtils.e(TAG, "${getTag()} -- VideoPlayer -- onStop()---")
                setMuteVisible(View.GONE)
                setCoverViewVisible(View.VISIBLE)
            }
        })
    }

    /**
     * playingItemView and the position are recorded before play, so the status callbacks that
     * follow reach this item's views. checkParams has already rejected a null url or vid before
     * the non-null assertions.
     */
    private fun playVideo(texture: SurfaceTexture?, playUrl: String?, vid: String?,
                          itemView: View, position: Int) {
        if (!NetWorkUtil.isWiFiConnected()) {
            return
        }
        if (checkParams(playUrl, vid, position)) {
            return
        }
        mPlayVideoPosition = position
        playingItemView = itemView
        LogUtils.e(TAG, "${getTag()} -- playVideo()---position : $position  playUrl : $playUrl")
        mDynamicVideoPlayerProxy.setMute(true)
        mDynamicVideoPlayerProxy.play(texture, playUrl!!, vid!!)
    }

    /**
     * Registers the proxy as an observer, so it receives the owner's lifecycle events.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(mDynamicVideoPlayerProxy)
    }

    //当View处于不可见状态时，回调该方法，传入时将当前不可见的item的view和position
    override fun deactivate(currentView: View?, position: Int) {
        // stopVideo is not tied to the given position, so it stops whichever item is currently
        // playing.
        LogUtils.e(TAG, " ${getTag()} -- deactivate() --  position : $position")
        if (currentView != null) {
            val view = currentView.findViewById<View>(R.id.videoFl)
            if (view != null) {
                val tagValue = view.tag
                if (tagValue != null && tagValue is SmallVideoBean) {
                    stopVideo()
                }
            }
        }
    }


    override fun getListItem(position: Int): ListItem? {
        return this
    }

    fun getTag(): String {
        return "$TAG -- $tag"
    }

    /**
     * With no RecyclerView or no adapter this returns 0, and the calculator sees an empty list.
     */
    override fun listItemSize(): Int {
        return recyclerView?.adapter?.itemCount ?: 0
    }

    fun onInVisible() {
        LogUtils.e(TAG,
                "${getTag()} -- onInVisible()--- mSmallVideoPlayerProxy.isPlaying() ${mDynamicVideoPlayerProxy.isPlaying()}  mPlayVideoPosition : $mPlayVideoPosition")
        // Order: reset the calculator, stop playback so the views and position are cleared,
        // release the player, then request a GC.
        mCalculator?.reset()
        stopVideo()
        mDynamicVideoPlayerProxy.release()
        Runtime.getRuntime().gc()
    }


    fun onVisible() {
        LogUtils.e(TAG,
                "${getTag()} -- onVisible()--- mSmallVideoPlayerProxy.isPaused() ${mDynamicVideoPlayerProxy.isPaused()}  mPlayVideoPosition : $mPlayVideoPosition")
        // The player is initialised again here after onInVisible released it.
        mDynamicVideoPlayerProxy.init()
        mCalculator?.reset()
        // stopVideo in onInVisible leaves -1, so after a hide and show the active item is
        // recalculated 500 ms later on the RecyclerView's queue.
        if (mPlayVideoPosition == -1) {
            recyclerView?.postDelayed({ mCalculator?.onScrolled(scrollState) }, 500)
        }
    }


    fun refresh() {
        LogUtils.e(TAG, "${getTag()} --refresh()---")
        // Unlike onVisible, this always reschedules the calculation, because stopVideo has just
        // set the position to -1.
        stopVideo()
        mCalculator?.reset()
        recyclerView?.postDelayed({ mCalculator?.onScrolled(scrollState) }, 500)
    }

    //重写此方法，将当前可见的item的view，返回给库中间库使用
    override fun setActive(newActiveView: View?, newActiveViewPosition: Int) {
        LogUtils.e(TAG,
                " ${getTag()} -- setActive() -- newActiveViewPosition : $newActiveViewPosition")
        if (newActiveView != null) {
            val view = newActiveView.findViewById<View>(R.id.videoFl)
            if (view != null) {
                val tagValue = view.tag
                if (tagValue != null && tagValue is SmallVideoBean) {
                    tagValue.let {
                        // A null vid falls back to the current millisecond time as text. Only a
                        // null or blank playurl, a blank vid or position -1 blocks playback.
                        val vid = (tagValue).vid ?: System.currentTimeMillis().toString()
                        val surfaceTextureView = newActiveView.findViewById<TextureView>(R.id.tv_smallvideo)
                        // If the item has no tv_smallvideo view, the surface texture passed on is
                        // null.
                        playVideo(surfaceTextureView?.surfaceTexture, (tagValue).playurl, vid, view,
                                newActiveViewPosition)
                    }
                }
            }
        }
    }

    override fun setCoverViewVisible(visibility: Int) {
        LogUtils.e(TAG, "${getTag()} -- setCoverViewVisible()--")
        // Before any playVideo call, and after stopVideo, playingItemView is null and nothing
        // changes.
        playingItemView?.findViewById<View>(R.id.imageView)?.visibility = visibility
        playingItemView?.findViewById<View>(R.id.palyerIv)?.visibility = visibility
    }

    override fun setMuteVisible(visibility: Int) {
        LogUtils.e(TAG, "${getTag()} -- setMuteVisible()--")
        playingItemView?.findViewById<View>(R.id.iv_mute)?.visibility = visibility
    }

    open fun setSingleListViewItemActiveCalculator(recyclerView: RecyclerView,
                                                   layoutManager: LinearLayoutManager) {
        // This stored view backs listItemSize, the delayed recalculations and the
        // setSurfaceTextureListener guard. Each call adds another scroll listener.
        this.recyclerView = recyclerView
        mCalculator = SingleListViewItemActiveCalculator(this,
                RecyclerViewItemPositionGetter(layoutManager, recyclerView))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                mCalculator?.onScrolled(scrollState)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
                // This throws if the RecyclerView has no adapter.
                val itemCount = recyclerView.adapter!!.itemCount
                // Only an idle state with at least one item makes the calculator choose the active
                // item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && itemCount > 0) {
                    mCalculator?.onScrollStateIdle()
                }
            }
        })
    }

    protected fun setSurfaceTextureListener(textureView: TextureView, position: Int) {
        LogUtils.e(TAG, "${getTag()} -- setSurfaceTextureListener()--- position : $position")
        // The listener is never set if the calculator setup has not run yet.
        if (recyclerView == null) return
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int,
                                                     height: Int) {
                // Both callbacks act only when this position owns the player and the proxy reports
                // that it is playing.
                if (mPlayVideoPosition == position && mDynamicVideoPlayerProxy.isPlaying()) {
                    mDynamicVideoPlayerProxy.redraw()
                }
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning true lets the TextureView release the SurfaceTexture.
                return true
            }

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int,
                                                   height: Int) {
                // When this item's texture becomes available again while it is still playing, it
                // is wrapped in a new Surface and handed to the player before a redraw.
                if (mPlayVideoPosition == position && mDynamicVideoPlayerProxy.isPlaying()) {
                    val surface1 = Surface(surface)
                    mDynamicVideoPlayerProxy.setSurface(surface1)
                    mDynamicVideoPlayerProxy.redraw()
                }
            }
        }
    }

    fun setTag(tag: String) {
        this.tag = tag
    }


    private fun checkParams(playUrl: String?, vid: String?, position: Int): Boolean {
        // Returns true to reject. For example, a playUrl of "  " is blank, so playVideo returns
        // without playing.
        return if ((playUrl == null || playUrl.isBlank()) || (vid == null || vid.isBlank()) || position == -1) {
            LogUtils.e(TAG,
                    "checkParams() -- playUrl : $playUrl   vid: $vid  position: $position")
            true
        } else {
            false
        }
    }

    private fun stopVideo() {
        LogUtils.e(TAG, "${getTag()} -- stopVideo()---mPlayVideoPosition : $mPlayVideoPosition")
        // The UI is reset before playingItemView is cleared so the old item gets its cover back.
        // The stop comes last, so any callback it triggers no longer reaches that view.
        setCoverViewVisible(View.VISIBLE)
        setMuteVisible(View.GONE)
        mPlayVideoPosition = -1
        playingItemView = null
        mDynamicVideoPlayerProxy.stop()
    }
}
