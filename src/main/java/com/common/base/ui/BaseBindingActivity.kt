/*
 * Base activity that provides data binding, a holder id for shared use cases, and cleanup on
 * destroy. Its id is random per instance but restored from saved state in onCreate. onDestroy
 * releases everything registered under that id: web views, use cases, image loads and bus
 * observables. The static topActivityProxy points at the proxy of the most recently created or
 * resumed activity.
 */
package com.common.base.ui

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.common.base.image.V6ImageLoader
import com.common.base.model.usecase.UseCase
import com.common.base.model.usecase.UseCaseFlyweightFactory
import com.common.base.model.usecase.UseCaseHolder
import com.common.base.util.ClearLeakUtils
import com.common.base.util.bindLifecycle
import com.common.binder.ActivityProxy
import com.common.bus.V6RxBus
import com.common.widget.BaseWebView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.TimeUnit

open class BaseBindingActivity<T : ViewDataBinding> : FragmentActivity(), UseCaseHolder {

    protected lateinit var binding: T

    companion object {
        lateinit var topActivityProxy: ActivityProxy
    }

    private lateinit var activityProxy: ActivityProxy

    var isReleased = false
        private set

    val selfProxy get() = activityProxy

    private var activityId = UUID.randomUUID().toString()

    override fun getHolderId(): String {
        return activityId
    }

    /**
     * Re-points topActivityProxy on ON_CREATE and ON_RESUME, so returning to an activity makes it
     * top again.
     */
    private fun updateTopActivityInfo() {
        lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun attachCreateState() {
                topActivityProxy = activityProxy
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun attachResumeState() {
                topActivityProxy = activityProxy
            }
        })
    }

    fun <T : UseCase> obtainUseCase(useCaseClass: Class<T>): T {
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so activityProxy and topActivityProxy are already assigned
        // while super.onCreate runs.
        this.activityProxy = ActivityProxy(this)
        topActivityProxy = activityProxy
        super.onCreate(savedInstanceState)
        updateTopActivityInfo()
        // A restored instance reuses the saved id; if the key is missing, the fresh random id
        // stays.
        if (savedInstanceState != null) {
            activityId = savedInstanceState.getString("activityId") ?: activityId
        }
    }

    override fun onDestroy() {
        BaseWebView.clearByHolderId(activityId)
        // Drops this activity's references in the shared use case pool; a use case still listed
        // for another holder stays open.
        UseCaseFlyweightFactory.cleanUseCase(activityId)
        V6ImageLoader.getInstance().clearOnDestroyByHoldId(activityId)
        V6RxBus.clearObservableByHolderId(activityId)
        // Only set here and never reset, before super.onDestroy runs.
        isReleased = true
        ClearLeakUtils.fixInputMethodManagerLeak(this)
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        activityProxy.attachRestartLifecycle()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("activityId", activityId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Fires once after time milliseconds on the main thread; the timer is tied to this activity
     * through bindLifecycle, and the returned Disposable lets the caller cancel it earlier.
     */
    protected open fun runOnUiThreadDelay(runnable: Runnable, time: Long): Disposable {
        return Observable.timer(time, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(this.bindLifecycle())
            .subscribe { runnable.run() }
    }


    protected fun setBindingContentView(layout: Int) {
        // The !! throws if setContentView returns null for this layout.
        binding = DataBindingUtil.setContentView(this, layout)!!
    }

}
