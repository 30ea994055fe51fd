/*
 * Keeps one gift image pulsing in a shrink-and-grow loop while that gift is selected, and
 * remembers which view and gift are current. Selecting a gift, through either startAnimation
 * overload, replaces the remembered view. The RecyclerView overload first stops the old view, then
 * looks up the selection held in MultiGiftSecnCheckUtils.giftAtomicReference. The isPause flag
 * stops a new view from animating, and stopAnimation forgets the view, so resume can only restart
 * a view that was set after pause.
 */
package cn.v6.giftbox.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.RecyclerView
import cn.v6.giftbox.adapter.GiftBoxRecycleViewAdapter
import cn.v6.giftbox.bean.WantGift
import com.common.base.image.V6ImageView

/**
 * 选中礼物时
 * 礼物闪动的动画
 * 
 */
 class GiftBoxAnimatorUtils {
    var currentView: View? = null
    var currentSelectGift: WantGift? = null
    var isPause = false


    /**
     * One shared instance scales each view from 1 to 0.8 about its centre in 500 ms, then reverses
     * back, forever, so a full shrink-and-grow cycle takes 1 s.
     */
    var scaleAnimation = ScaleAnimation(1f, 0.8f, 1f, 0.8f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 500
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
        setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }



    /**
     * The flag is set before the view is cleared, so a later startAnimation call only records the
     * view and does not animate it until resume.
     */
    fun pause() {
        isPause = true
        stopAnimation()
    }

    fun reStartAnimation(){
        currentView?.run {
            startAnimation(this@GiftBoxAnimatorUtils.scaleAnimation)
        }
    }


    fun resume() {
        isPause = false
        reStartAnimation()
    }


    /**
     * The gift and view are recorded even while paused, so that resume can start the animation on
     * them later.
     */
    fun startAnimation(view: V6ImageView, selectGift: WantGift) {
        currentSelectGift = selectGift
        currentView = view
        if (!isPause){
            reStartAnimation()
        }
    }

    /**
     * Clearing the reference makes reStartAnimation do nothing until a new view is assigned.
     */
    fun stopAnimation() {
        currentView?.clearAnimation()
        currentView = null
    }

    /**
     * The old view is always stopped first. Nothing new starts if there is no selection, or if the
     * selection belongs to another type page, or if its row is not laid out (the view holder is
     * null), or if the holder has no image.
     */
    fun startAnimation(recycleView: RecyclerView, typePosition: Int) {
        stopAnimation()

        val selectGift = MultiGiftSecnCheckUtils.giftAtomicReference?:return
        if (typePosition == selectGift.typePos){
            recycleView.let {
                val viewHolder = it.findViewHolderForAdapterPosition(selectGift.giftPos)
                if (viewHolder != null){
                    val holder = viewHolder as GiftBoxRecycleViewAdapter.BaseGiftItemViewHolder?: return
                    // 礼物图像为空不执行下面了
                    val iv = holder.giftImage ?: return
                    startAnimation(iv, selectGift)
                }

            }
        }


    }


}
