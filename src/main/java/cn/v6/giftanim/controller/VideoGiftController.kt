/*
 * Plays MP4 alpha-video gift animations through a VideoGiftView, tied to a LifecycleOwner.
 * Construction registers this as a lifecycle observer and sets up the player controller with
 * playerAction and monitor callbacks. Until the player reports onCreate, playGift only queues each
 * gift; onCreate then sets isCreated and plays one queued item. Once isCreated is set, playGift
 * checks the file path, adjusts the count and starts playback. Start and end events go to
 * giftCallback, and ON_DESTROY releases the player and clears isCreated.
 */
package cn.v6.giftanim.controller

import android.text.TextUtils
import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import cn.v6.giftanim.animinterface.GiftAnimCallBack
import cn.v6.giftanim.bean.GiftDynamicBean
import cn.v6.giftanim.view.VideoGiftView
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.ScaleType

import java.util.concurrent.LinkedBlockingQueue

class VideoGiftController(owner: LifecycleOwner,videoGiftView: VideoGiftView?): LifecycleObserver {

    var owner = owner
    var videoGiftView = videoGiftView
     /**
      * Holds gifts requested before the player is ready; onCreate takes a single entry from the
      * head.
      */
     var handlerActionQueues = LinkedBlockingQueue<GiftDynamicBean>()
    /**
     * Written by the onCreate callback and onDestroy, and read by playGift to choose between
     * queueing and playing.
     */
    @Volatile
    var  isCreated: Boolean = false
    /**
     * Keeps attachView and detachView to one call per change of state.
     */
    private  var  attached: Boolean = false
    private var giftCallback: GiftAnimCallBack? = null


    private val playerAction: IPlayerAction = object : IPlayerAction {
        @MainThread
        override fun onCreate() {
            isCreated = true
            // An empty queue gives null, so nothing plays.
            val dynamicBean = handlerActionQueues.poll()
            if (dynamicBean != null) {
                Log.i("VideoGiftView", "onCreate play mp4")
                playGift(dynamicBean)
            }
        }

        override fun startAction() {
            Log.i("VideoGiftView", "call startAction()")
            giftCallback?.onAnimDynamicStart("mp4 Gift start")
        }

        override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType) {
            Log.i(
                "VideoGiftView",
                "call onVideoSizeChanged(), videoWidth = $videoWidth, videoHeight = $videoHeight, scaleType = $scaleType"
            )
        }

        override fun endAction() {
            Log.i("VideoGiftView", "call endAction")
            giftCallback?.onAnimDynamicEnd("mp4 Gift end")
        }
    }


    private val monitor: IMonitor = object : IMonitor {
        // Only logs player state and errors; it does not stop playback or notify giftCallback.
        override fun monitor(
            state: Boolean,
            playType: String,
            what: Int,
            extra: Int,
            errorInfo: String
        ) {
            Log.i(
                "VideoGiftView",
                "call monitor(), state: $state, playType = $playType, what = $what, extra = $extra, errorInfo = $errorInfo"
            )
        }
    }

    init {
        // Registering first lets onDestroy receive ON_DESTROY and release the controller.
        owner.lifecycle.addObserver(this)
        init()
        // With a null view, this and the other safe calls on videoGiftView do nothing.
        videoGiftView?.initPlayerController(ContextHolder.getContext(),owner,playerAction,monitor)
    }


    private fun attachVideoView(){
        if (!attached) {
            attached = true
            videoGiftView?.attachView()
        }
    }

    /**
     * Clears attached so the next playGift attaches the view again.
     */
    fun detachView() {
        if(attached) {
            attached = false
            videoGiftView?.detachView()
        }
    }

    private fun init(){

    }


    fun getGiftCallback(): GiftAnimCallBack? {
        return giftCallback
    }

    fun setGiftCallback(giftCallback: GiftAnimCallBack?) {
        this.giftCallback = giftCallback
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        videoGiftView?.releasePlayerController()
        // After this, later playGift calls are queued instead of played.
        isCreated = false
    }

    fun playGift(data: GiftDynamicBean){
        // The view is attached even when the gift is only queued.
        attachVideoView()
        // 排队 1、动画初始化还未就绪 2、刚进来的时候初始化还未就绪
        if (!isCreated) {
            Log.i("VideoGiftView", "no create offer handlerActivonQueues")
            handlerActionQueues.offer(data)
            return
        }

        val filePath = data.alphaMp4
        Log.i("TAG", "play gift file path : $filePath")
        // A gift with no file path plays nothing but still reports its end, so the callback sees
        // it as finished.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showToast("礼物资源加载中...")
            giftCallback?.onAnimDynamicEnd("mp4 Gift end")
            return
        }

        val numType: Int = data.giftNumType
        // Gifts of num type 3 always play with a count of 1.
        if (numType == 3) {
            data.num = 1
        }
        var num = data.num

        // Only the local count is capped; e.g. data.num 35 plays as 20 while data.num stays 35.
        if (data.num > 20) {
            num = 20
        }
        Log.i("TAG", "play gift file path : " + data.alphaMp4 + " num =" + num + " ")

        videoGiftView?.startVideoGift(data.alphaMp4,num,configModel = data.configModel)

    }
}
