/*
 * Wraps a FragmentActivity in a weak reference so that helpers can show toasts and dialog
 * fragments without keeping the activity alive. A lifecycle observer registered at construction
 * keeps a running flag. The flag is set on create, start and resume, cleared on stop and destroy,
 * and left unchanged on pause. Toast and dialog calls go through getRunningActivity and do nothing
 * when the activity has been collected or is not running.
 */
package com.common.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.common.base.ui.BaseDialogBindingFragment
import com.common.widget.SlideClearScreenState
import java.lang.ref.WeakReference

class ActivityProxy(fragmentActivity: FragmentActivity) {

    private var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Starts true, so calls made before any lifecycle event already reach the activity.
     */
    private var running = true

    var mSlideClearScreenState = SlideClearScreenState.RESTORED

    init {
        this.activityRef = WeakReference(fragmentActivity)
        fragmentActivity.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
            fun create() {
                this@ActivityProxy.running = true
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
            fun start() {
                this@ActivityProxy.running = true
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
            fun resume() {
                this@ActivityProxy.running = true
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
            fun stop() {
                this@ActivityProxy.running = false
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            fun destroy() {
                this@ActivityProxy.running = false
            }

        })
    }

    val context: Context?
        get() = this.activityRef?.get()

    val topActivity: FragmentActivity?
        get() = this.activityRef?.get()

    fun isActivityRunning() = running

    /**
     * True only while the slide-clear state is RESTORED; every other state counts as hidden.
     */
    val isShowWindow: Boolean
        get() = mSlideClearScreenState == SlideClearScreenState.RESTORED

    private fun showToastOnUiThread(message: String) {
        val activity = getRunningActivity()
        if (activity != null) {
            try {
                activity.runOnUiThread { Toast.makeText(activity.applicationContext, message, Toast.LENGTH_LONG).show() }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets the flag back to true by hand, for a caller that needs it before the next create, start
     * or resume event.
     */
    fun attachRestartLifecycle() {
        this.running = true
    }

    fun createDialogFragment(dialogFragment: BaseDialogBindingFragment<ViewDataBinding>?, tag: String) {

        val activity = getRunningActivity()
        if (activity != null && dialogFragment != null) {
            // A finishing activity still counts as running until it stops, so this check keeps the
            // dialog off it.
            if (!activity.isFinishing) {
                dialogFragment.show(activity.supportFragmentManager, tag)
            }
        }
    }

    fun showToast(content: String) {
        this.showToastOnUiThread(content)
    }

    fun showToast(@StringRes resIdRes: Int) {
        this.showResToast(resIdRes)
    }

    private fun showResToast(@StringRes resId: Int) {
        val activity = getRunningActivity()
        if (activity != null) {
            try {
                Toast.makeText(activity.applicationContext, resId, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Both conditions are needed: garbage collection can clear the weak reference, and an activity
     * that is alive but stopped is also rejected.
     */
    private fun getRunningActivity(): FragmentActivity? {
        val activity = activityRef?.get()
        return if (activity != null && this.running) activity else null
    }

    /**
     * Returns the height in pixels of the first child of the content frame, or 0 when the activity
     * is gone or the lookup throws, for example when no content view has been set.
     */
    fun getActivityContentViewHeight(): Int {
        try {
            val activity = activityRef?.get()
            if (activity != null) {
                val vp = activity.findViewById<ViewGroup>(android.R.id.content)
                val v = vp!!.getChildAt(0)
                return v.height
            }
        } catch (e: java.lang.Exception) {
        }
        return 0
    }

}
