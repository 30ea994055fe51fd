package com.v6.room.api

import android.view.SurfaceView
import android.view.View

/**
 * description: 爱心礼物 (long press to send, with its animation)
 */
abstract class GiftLoveHandle {

    abstract fun setNeedView(animView: SurfaceView, clickView: View)

    abstract fun startLongTouch(num: Int)

    /**
     * The number sent by the long press, or null without a view.
     */
    abstract fun endLongTouch(): Int?

    abstract fun cancelLonTouch()

    abstract fun showMoveUpDes(isShow: Boolean)

    abstract fun addLoveGift(num: Int)

    abstract fun addLoveNumAnimator(num: Int)
}
