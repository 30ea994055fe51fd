/*
 * Contract for a follow-wind overlay. Builder-style setters take the container FrameLayout, the
 * lifecycle and ViewModel owners and the room state, and each returns the handle so the calls can
 * be chained before commit. Display calls push follow-fly and hold-fists data, and onResume,
 * onPause and onDestroy forward the host lifecycle.
 */
package com.v6.room.api

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.v6.room.bean.FollowFlyBean
import com.v6.room.bean.HoldFistsBean

abstract class FollowWindHandle {

    abstract fun setContentView(contentViw: FrameLayout): FollowWindHandle

    abstract fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): FollowWindHandle

    abstract fun setViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner): FollowWindHandle

    abstract fun setRoomInfo(isLive: Boolean, ruId: String): FollowWindHandle

    abstract fun showFollowFly(data: FollowFlyBean)
    abstract fun showHoldFists(payload: List<HoldFistsBean>)
    abstract fun setVisibility(show: Boolean)
    abstract fun send100Bullets(importvalue: Int)

    abstract fun changeBgWidthWhenHorizontal()

    abstract fun commit()

    abstract fun onResume()

    abstract fun onPause()

    abstract fun onDestroy()

}
