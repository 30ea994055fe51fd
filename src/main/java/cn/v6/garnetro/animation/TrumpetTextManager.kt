/*
 * Queues trumpet messages so that only one scrolls across the frame layout at a time, reusing a
 * single TrumpetTextView for every message. A message added while one is playing waits in a list.
 * When the view's animation ends, the listener clears the playing flag and, unless the owner is
 * stopped, shows the oldest waiting message. Lifecycle events also control playback: stop hides
 * the view and blocks advancing, resume allows it again and starts the next message if none is
 * playing, and destroy empties the queue and hides the view.
 */
package cn.v6.garnetro.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import cn.v6.garnetro.bean.TrumpetMessageBean
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils

/**
 * 传音筒消息管理类（避免多条传音筒消息同时显示）
 *
 */
class TrumpetTextManager(lifecycleOwner: LifecycleOwner, private val mFrameLayout: FrameLayout) : LifecycleObserver {
    private val trumpetView = TrumpetTextView(mFrameLayout.context)
    /**
     * Works as a first-in, first-out queue, because messages are always taken from index 0.
     */
    private val pendingMessages = mutableListOf<TrumpetMessageBean>()
    /**
     * Set in showMessage and cleared only by the animation end listener, so add() queues while it
     * is true.
     */
    private var isPlaying = false
    /**
     * Set before hideView() in onStop so that the end callback fired by cancelling does not start
     * the next message.
     */
    private var isStopped = false

    companion object {
        private const val TAG = "TrumpetTextManager"
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        trumpetView.setAnimationListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                LogUtils.e(TAG, "onAnimationEnd")
                isPlaying = false
                if (isStopped.not()) {
                    showNextMessage()
                }
            }
        })
    }

    private fun showMessage(bean: TrumpetMessageBean) {
        // The same view instance is added again for every message, and adding a view that still
        // has a parent would throw, so it is detached first.
        mFrameLayout.removeAllViews()
        trumpetView.setInfo(bean)
        // setInfo must run first, because showWidth measures the text that setInfo has just set.
        val params =
            FrameLayout.LayoutParams(trumpetView.showWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = DensityUtil.dip2px(200F)
        mFrameLayout.addView(
            trumpetView, params
        )
        mFrameLayout.visibility = View.VISIBLE
        isPlaying = true
    }

    private fun showNextMessage() {
        if (pendingMessages.isNotEmpty()) {
            // Does nothing on an empty queue, so playback simply stays idle until add() is called.
            showMessage(pendingMessages.removeAt(0))
        }
    }

    @Synchronized
    @MainThread
    fun add(bean: TrumpetMessageBean) {
        if (isPlaying) {
            //正在播则放加入集合
            pendingMessages.add(bean)
        } else {
            showMessage(bean)
        }
    }

    fun clearAnimation() {
        // The queue is emptied before hideView(), because cancelling the animation fires
        // onAnimationEnd, which would otherwise pull another message.
        pendingMessages.clear()
        hideView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDstroy() {
        LogUtils.e(TAG, "onDstroy()--")
        clearAnimation()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils.e(TAG, "onResume()--")
        isStopped = false
        if (isPlaying.not()) {
            showNextMessage()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LogUtils.e(TAG, "onStop()--")
        // Order matters: the flag must be set before hideView() cancels the animator, or
        // onAnimationEnd would show the next message.
        isStopped = true
        hideView()
    }

    private fun hideView() {
        trumpetView.cancelAnim()
        mFrameLayout.removeAllViews()
        mFrameLayout.visibility = View.INVISIBLE
    }

}
