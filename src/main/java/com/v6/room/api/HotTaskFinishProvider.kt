/*
 * IProvider service for the hot-task-finish display, set up in one commit call that takes the
 * container and the lifecycle and ViewModel owners.
 */
package com.v6.room.api

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.router.facade.template.IProvider

interface HotTaskFinishProvider : IProvider {

    fun commit(view: FrameLayout, lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner)

}
