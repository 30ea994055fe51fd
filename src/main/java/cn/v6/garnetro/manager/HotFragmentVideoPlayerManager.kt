/*
 * Plays muted, background-capable ijk players keyed by list position, starting or stopping each
 * one as the list's visible range changes. A caller first registers a handler for a position with
 * refreshPlayerHandlerAtPosition. fetchVideoPathByIndex then resolves an rtmp host for that
 * position through RoomInfoEngine, whose rtmpURL callback stores the host and starts playback.
 * Each play URL joins the stored host with the stored flv title for the same position. handleEvent
 * either arms a refresh flag that forces the next fetch to request again, or applies a visible
 * range. pause records the players that were playing and stops them, and resume restarts those.
 */
package cn.v6.garnetro.manager

import android.util.SparseArray
import cn.v6.garnetro.engine.RoomInfoEngine
import cn.v6.garnetro.event.CoverVideoEvent
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.LogUtils
import com.v6.room.bean.WrapRoomInfo
import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer

class HotFragmentVideoPlayerManager {
    private val roomInfoEngine: RoomInfoEngine
    private var refreshing: Boolean = false

    private var playerHandlers: SparseArray<IjkPlayerHandler>
    private var rtmpAddressMap: SparseArray<String>
    private val flvTitleMap: SparseArray<String>
    /**
     * Holds the single position whose address is awaited; the rtmpURL callback consumes it and
     * resets it to null, and each fetch overwrites it.
     */
    var requestingIndex: Int? = null


    /**
     * Keys of the players that the latest pause() found playing; resume() restarts these.
     */
    private val pausedIndexes = ArrayList<Int>()

    private var playerConfig = IjkPlayerHandler.Config() //视频配置文件
    init {
        playerHandlers = SparseArray<IjkPlayerHandler>()
        rtmpAddressMap = SparseArray<String>()
        flvTitleMap = SparseArray<String>()
        roomInfoEngine = RoomInfoEngine(object : RoomInfoEngine.CallBack {
            override fun resultInfo(roomInfo: WrapRoomInfo) {

            }

            override fun rtmpURL(rtmp: String) {
                LogUtils.i(TAG, "rtmp: " + rtmp)
                // Only the position recorded by the latest fetch receives the address; with
                // nothing pending, the address is not stored.
                if (requestingIndex != null) {
                    rtmpAddressMap.put(requestingIndex!!, rtmp)
                    startPlayAtPosition(requestingIndex!!, buildRtmpUrl(requestingIndex!!))
                }
                requestingIndex = null
            }

            override fun error(errorCode: Int) {

            }

            override fun getPriv(priv: String) {

            }

            override fun handleErrorInfo(type: String, errorInfo: String) {

            }
        })
        playerConfig.mRendMode = 1
        playerConfig.mEnableBackgroundPlay = true
        playerConfig.asyncRelease = false
        playerConfig.mMute = true
    }

    fun fetchVideoPathByIndex(index: Int, flvTitle: String, uid: String) {
        LogUtils.d(TAG, "fetchVideoPathByIndex " + index + " title: " + flvTitle + " uid: " + uid)
        // A changed title for this position, or a pending refresh, forces a new address request.
        // The title is stored before the answer arrives so that buildRtmpUrl can use it in the
        // callback. For example, the first call for index 3 finds no title there and requests an
        // address.
        if (flvTitleMap.get(index) != flvTitle || refreshing) {
            refreshing = false
            roomInfoEngine.getRTMPAddress(uid)
            flvTitleMap.put(index, flvTitle)
            requestingIndex = index
            LogUtils.w(TAG, "不处理 index " + index + " flvTitle " + flvTitle)
            return
        }

        // With the same title and no refresh, a cached host is reused at once; without one, the
        // address is requested.
        val rtmp = rtmpAddressMap.get(index)
        if (rtmp == null) {
            roomInfoEngine.getRTMPAddress(uid)
            requestingIndex = index
        } else {
            requestingIndex = index
            LogUtils.w(TAG, "in map 处理 index " + index + " flvTitle " + flvTitle + " rtmpAddress " + rtmp)
            val position = requestingIndex!!
            startPlayAtPosition(position, buildRtmpUrl(position))
            requestingIndex = null
        }
    }

    fun handleEvent(event: CoverVideoEvent) {
        if (event.isRefreshing) {
            refreshing = event.isRefreshing
        } else {
            applyVisibleRange(event.firstVisibleItem, event.lastVisibleItem)
        }
    }

    private fun applyVisibleRange(firstVisibleItem: Int, lastVisibleItem: Int) {
        // Each registered position inside the inclusive range is restarted and every other one is
        // stopped; e.g. range 2..4 with handlers at 1, 3 and 5 restarts 3 and stops 1 and 5.
        for (i in 0..playerHandlers.size() - 1) {
            if (firstVisibleItem <= playerHandlers.keyAt(i) && lastVisibleItem >= playerHandlers.keyAt(i)) {
                restartPlayerAt(playerHandlers.keyAt(i))
            } else {
                stopPlayerAt(playerHandlers.keyAt(i))
            }
        }
    }

    fun pause() {
        // Clearing first means resume only restarts players that were playing at this latest
        // pause.
        pausedIndexes.clear()
        for (i in 0..playerHandlers.size() - 1) {
            val playerHandler = playerHandlers[playerHandlers.keyAt(i)]
            if (playerHandler != null && playerHandler.isPlaying) {
                pausedIndexes.add(playerHandlers.keyAt(i))
                playerHandler.stop()
            }
        }
    }

    fun refreshPlayerHandlerAtPosition(index: Int, videoView: IjkVideoView): IjkPlayerHandler {
        // The old handler at this index is stopped before its map entry is replaced. The new
        // handler is not started here; playback begins later through startPlayAtPosition.
        stopPlayerAt(index)
        val handler = IjkPlayerHandler(videoView, ContextHolder.getContext(), playerConfig)
        handler.addStatusListener(object : IjkPlayerHandler.IjKPlayerStatusListener {
            override fun onRecError(errorCode: Int) {

            }

            override fun onPlaying() {

            }

            override fun onError(mediaPlayer: IMediaPlayer?, arg1: Int, arg2: Int) {
                val rtmp = mediaPlayer?.dataSource
                // Releases the failed player; its handler stays in the map under the same
                // position.
                mediaPlayer?.release()
                LogUtils.e(TAG, "onError" + "  arg1 " + arg1 + " arg2: " + arg2 + " rtmp: " + rtmp + " ")
            }

            override fun onPlayComplete() {

            }

            override fun onVideoSizeChange(videoWidth: Int, videoHeight: Int) {

            }

        })
        playerHandlers.put(index, handler)
        return handler
    }

    fun resume() {
        pausedIndexes
                .forEach { restartPlayerAt(it) }
    }

    private fun restartPlayerAt(index: Int) {
        startPlayAtPosition(index, buildRtmpUrl(index))
    }

    private fun stopPlayerAt(index: Int) {
        val handler = playerHandlers[index]
        handler?.stop()
    }

    fun stopAll() {
        for (i in 0..playerHandlers.size() - 1) {
            stopPlayerAt(playerHandlers.keyAt(i))
        }
        // Once the map is emptied, a position needs refreshPlayerHandlerAtPosition again before it
        // can play.
        playerHandlers.clear()
    }


    private fun startPlayAtPosition(position: Int, path: String) {
        LogUtils.d(TAG, "startPlayAtPosition: position" + position + " path:" + path)
        val playerHandler: IjkPlayerHandler? = playerHandlers[position]
        // A player that is already playing is left alone so that a repeated start does not reset
        // it; a position without a handler is skipped by the safe call below.
        if (playerHandler != null && playerHandler.isPlaying) {
            LogUtils.w(TAG, "in playing")
            return
        }
        playerHandler?.setVideoPath(path, 1)
    }


    private fun buildRtmpUrl(index: Int): String {
        val rtmpAddress = rtmpAddressMap.get(index)
        val flvTitle = flvTitleMap.get(index)
        if (rtmpAddress == null || flvTitle == null) {
            return ""
        }
        return "rtmp://$rtmpAddress/liverepeater/$flvTitle"
    }

    companion object {
        const val TAG = "big_screen_video"
    }
}
