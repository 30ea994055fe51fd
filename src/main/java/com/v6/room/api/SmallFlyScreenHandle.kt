/*
 * Contract for the small plane scrolling screen. setContentView takes the touch-aware surface plus
 * the navigation bar height that is used to recompute distances. Chained owner setters follow, and
 * commit finishes setup.
 */
package com.v6.room.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch

/**
 * function:小飞机滚屏
 * 注意：目前小飞机屏幕有时大有时小，所以需要使用导航栏重新计算距离
 */
abstract class SmallFlyScreenHandle {

    abstract fun setContentView(contentView: AnimSurfaceViewTouch, navigationBarHeight: Int): SmallFlyScreenHandle


    abstract fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): SmallFlyScreenHandle

    abstract fun setViewModelStoreOnwner(viewModelStoreOwner: ViewModelStoreOwner): SmallFlyScreenHandle

    abstract fun commit()
}
