/*
 * Contract for gift dynamic animation. Chained setters supply the root RelativeLayout and the
 * lifecycle and ViewModel owners, commit also returns the handle, and outside gifts arrive through
 * addOtherMsgGift.
 */
package com.v6.room.api

import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.bean.Gift

/**
 * description 礼物动态动画处理的相关方法
 */
abstract class GiftDynamicHandle {
    companion object {
        /**
         * 以下优先级：权限依次降低
         */
        const val PRIORITY_MAX = Int.MAX_VALUE
        /**
         * Each step sits one below the previous: 2147483647, 2147483646, 2147483645, so a larger
         * value means a higher priority.
         */
        const val PRIORITY_SECOND = Int.MAX_VALUE - 1
        const val PRIORITY_THIRD = Int.MAX_VALUE - 2
    }


    abstract fun setRootDynamicView(rootDynamicLayout: RelativeLayout): GiftDynamicHandle

    abstract fun setLifeCycleOwner(value: LifecycleOwner): GiftDynamicHandle

    abstract fun setViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner): GiftDynamicHandle

    abstract fun resetLayout()

    /***
     * 拿到外部的礼物数据
     */
    abstract fun addOtherMsgGift(gifBean: Gift)

    /**
     * 清楚当前队列的动画和等待队列的数据
     */
    abstract fun cleanAllDynamicAnim()

    abstract fun commit(): GiftDynamicHandle

    /**
     * 设置当前房间的ruid
     */
    abstract fun setRuid(ruId: String)

}
