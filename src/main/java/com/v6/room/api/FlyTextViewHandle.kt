package com.v6.room.api

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * description: 飞屏; the setters are chained, then commit() starts it.
 */
abstract class FlyTextViewHandle {

    abstract fun setContentView(container: FrameLayout): FlyTextViewHandle

    abstract fun setLifeCycleOwner(lifeCycleOwner: LifecycleOwner): FlyTextViewHandle

    abstract fun setViewModelStoreOnwner(storeOwner: ViewModelStoreOwner): FlyTextViewHandle

    abstract fun commit()
}
