/*
 * Keeps a reusable supply of inflated sweep views, namely avatar frames and bomb-animation images,
 * where each view's tag is true when free and false when handed out. init stores the context and
 * pre-inflates the views, and the get methods hand out a free view or inflate a new one. resetData
 * marks every view free again, and clear drops all views and the context. A single shared instance
 * means all callers share the same lists, and the get methods return null until init supplies a
 * context.
 */
package cn.v6.multivideo.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.v6.R

import com.common.base.image.V6ImageView

class MultiSweepPicViewPool private constructor() {
    private var frameLayouts: MutableList<FrameLayout> = mutableListOf()
    private var bombViews: MutableList<V6ImageView> = mutableListOf()
    private var context: Context? = null

    companion object {
        /**
         * The holder object is initialized on first access to instance, giving one pool for the
         * whole process.
         */
        val instance: MultiSweepPicViewPool = Holder.pool
    }

    private object Holder {
        val pool = MultiSweepPicViewPool()
    }

    /**
     * 清除所有数据
     */
    fun clear() {
        frameLayouts.forEach {
            // Detaches animation listeners from each score image before the frames are dropped.
            it.findViewById<ImageView>(R.id.iv_score).animate().setListener(null)
        }
        frameLayouts.clear()
        bombViews.clear()
        // After this, both get methods return null until init is called again.
        context = null
    }

    /**
     * 获取用户头像view
     */
    fun getIdelView(): FrameLayout? {
        for (index in frameLayouts) {
            // A view tagged true is free; it is marked taken and its score and flag images are
            // hidden before reuse.
            if (index.tag != null && index.tag == true) {
                index.tag = false
                index.findViewById<ImageView>(R.id.iv_score).visibility = View.GONE
                index.findViewById<ImageView>(R.id.iv_flag).visibility = View.GONE
                return index
            }
        }
        // When no free view is left, the pool grows by one new view that starts out taken; without
        // a context, the method returns null.
        val context = this.context
        if(context!=null){
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_sweep_user_pic,
                null
            ) as FrameLayout
            view.tag = false
            view.findViewById<ImageView>(R.id.iv_score).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_flag).visibility = View.GONE
            frameLayouts.add(view)
            return view
        }
        return null

    }

    /**
     * 获取爆炸view
     */
    fun getIdelBombView(): V6ImageView? {
        for (index in bombViews) {
            if (index.tag != null && index.tag == true) {
                index.tag = false
                return index
            }
        }
        val context = this.context
        if(context!=null){
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_bomb_anim,
                null
            ) as V6ImageView
            // A newly inflated bomb view joins the pool already marked taken, just like a new
            // avatar frame.
            view.tag = false
            bombViews.add(view)
            return view
        }
        return null

    }

    /**
     * 重置所有的view
     */
    fun resetData() {
        frameLayouts.forEach {
            // Marks every view free without removing it, so later get calls reuse these views
            // instead of inflating more.
            it.tag = true
            it.findViewById<ImageView>(R.id.iv_score).visibility = View.GONE
            it.findViewById<ImageView>(R.id.iv_flag).visibility = View.GONE
        }
        bombViews.forEach {
            it.tag = true
        }
    }

    /**
     * 初始化view
     */
    fun init(size: Int, mContext: Context) {
        this.context = mContext
        // Views from an earlier init are discarded, not reused.
        frameLayouts.clear()
        bombViews.clear()
        if (size >= 0) {
            // The range is inclusive, so a size of 3 inflates four avatar frames and four bomb
            // views, all free; a negative size inflates none.
            for (index in 0..size) {
                val view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_sweep_user_pic,
                    null
                ) as FrameLayout
                view.tag = true
                frameLayouts.add(view)
                val bombView =
                    LayoutInflater.from(mContext).inflate(R.layout.view_bomb_anim, null) as V6ImageView
                bombView.tag = true
                bombViews.add(bombView)
            }
        }

    }
}
