/*
 * Wraps a GiftLoveManager. setNeedView creates the manager around the animation SurfaceView's
 * FrameLayout parent and the click view, and forwards that parent's window attach and detach
 * events to it. Every other method only delegates, so before setNeedView runs they do nothing, and
 * endLongTouch returns null.
 */
package cn.v6.giftanim.serviceimpl

import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import cn.v6.giftanim.giftutils.GiftLoveManager
import cn.v6.giftanim.view.GiftStaticView
import com.v6.room.api.GiftLoveHandle

class GiftLoveHandleImpl : GiftLoveHandle() {


    var giftLoveManager: GiftLoveManager? = null

    override fun setNeedView(animView: SurfaceView, clickView: View) {
        // The parent must be a FrameLayout and animView a GiftStaticView, or the casts throw.
        var layout = animView.parent as FrameLayout
        giftLoveManager = GiftLoveManager()
        giftLoveManager?.initView(layout, animView as GiftStaticView, clickView)
        // Each call replaces the manager and adds another listener; older listeners read the
        // field, so they also reach the newest manager.
        layout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                giftLoveManager?.onAttach()
            }

            override fun onViewDetachedFromWindow(v: View?) {
                giftLoveManager?.onDetach()
            }
        })
    }

    override fun startLongTouch(num: Int) {
        giftLoveManager?.startLongTouch(num)
    }

    override fun endLongTouch(): Int? {
        return giftLoveManager?.endLongTouch()
    }

    override fun cancelLonTouch() {
        giftLoveManager?.cancleLonTouch()
    }

    override fun showMoveUpDes(isShow: Boolean) {
        giftLoveManager?.showMoveUpDes(isShow)
    }

    override fun addLoveGift(num: Int) {
        giftLoveManager?.addLoveGift(num)
    }

    override fun addLoveNumAnimator(num: Int) {
        giftLoveManager?.addLoveNumAnimator(num)
    }

}
