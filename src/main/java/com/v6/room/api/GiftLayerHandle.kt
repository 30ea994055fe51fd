/*
 * Contract for layered gift animation drawn onto a SurfaceView. Chained setters take the surface,
 * the gift box view, the owners, the ruid, the layer count, the draw height and a
 * static-background flag, and commit ends setup. Afterwards reset applies a new draw height,
 * hasInit reports whether setup already happened, and clearAnim and destory end the animations.
 */
package com.v6.room.api

import android.view.SurfaceView
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * description: 礼物分层动画
 */
abstract class GiftLayerHandle {
    abstract fun setContentView(contentViw: SurfaceView): GiftLayerHandle

    abstract fun setGiftBoxView(giftClickBoxView: View): GiftLayerHandle


    abstract fun setLifeCycleOwner(value: LifecycleOwner): GiftLayerHandle

    abstract fun setViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner): GiftLayerHandle

    abstract fun setRuid(ruId: String?): GiftLayerHandle

    abstract fun setLayerCount(count: Int): GiftLayerHandle

    abstract fun setDrawHeight(drawHeight: Int): GiftLayerHandle

    /**
     * 是否显示一个不消失的静态背景view，交由外部控制
     */
    abstract fun setShowStaticAnim(isShowStaticAnim: Boolean): GiftLayerHandle

    abstract fun commit()

    /**
     * 跑道切换时，指定可展示的动画范围
     */
    abstract fun reset(drawHeight: Int)

    /**
     * @return 是否之前已经初始化过
     */
    abstract fun hasInit(): Boolean

    abstract fun clearAnim(ruId: String)
    abstract fun destory()

}
