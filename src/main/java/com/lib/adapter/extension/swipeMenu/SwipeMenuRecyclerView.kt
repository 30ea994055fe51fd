/*
 * Extends RecyclerView so swipe-to-reveal rows work alongside list scrolling and the parent view.
 * The adapter must implement SwipeItemMangerInterface, and every drag scroll closes all open rows
 * through it. Touch dispatch stops the parent from stealing horizontal swipes but hands mostly
 * vertical moves back to it. On each ACTION_DOWN, onInterceptTouchEvent either closes the recorded
 * open row and swallows the gesture, or records the touched row for the next down.
 */
package com.lib.adapter.extension.swipeMenu

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface

/**
 *  可滑出隐藏布局
 *  添加了滑动后,若其他位置有点击事件,则隐藏滑出布局
 *  修复了父布局拦截滑动事件
 */
class SwipeMenuRecyclerView : RecyclerView {
    /**
     * Layout and adapter position of the last touched row that had a SwipeLayout. Both are reset
     * together when a down event is intercepted.
     */
    private var openSwipeLayout: SwipeLayout? = null
    private var lastX = 0
    private var lastY = 0
    private val noPosition = RecyclerView.NO_POSITION
    private var openPosition = noPosition

    constructor(context: Context) : super(context) {
        addScrollListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addScrollListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        addScrollListener()
    }

    val swipeItemManager: SwipeItemMangerInterface
        get() {
            // The cast runs on every read and throws ClassCastException if the adapter is null or
            // does not implement the interface.
            return adapter as SwipeItemMangerInterface
        }

    /**
     * 算法: 层序遍历查找
     */
    private fun findSwipeLayout(view: View): SwipeLayout? {
        // Breadth-first search. The given view itself is checked first, then the shallowest
        // SwipeLayout, with the lowest child index winning ties.
        if (view is SwipeLayout) {
            return view
        }
        val queue = ArrayList<View>()
        queue.add(view)
        while (queue.isNotEmpty()) {
            val root = queue.removeAt(0)
            if (root !is ViewGroup) {
                continue
            }
            if (root is SwipeLayout) {
                return root
            }
            for (i in 0 until root.childCount) {
                queue.add(root.getChildAt(i))
            }
        }
        return null
    }

    private fun addScrollListener() {
        this.addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    SCROLL_STATE_DRAGGING -> {
                        // Starting a drag scroll closes all open rows, so no row stays revealed
                        // while the list moves.
                        swipeItemManager.closeAllItems()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    //判断是否有Item是Open的状态
    private fun isItemOpen(): Boolean {
        return openSwipeLayout != null && openSwipeLayout!!.openStatus != SwipeLayout.Status.Close
    }

    // 事件分发
    /**
     * 解决滑动item时上下不滑动的问题，分发的时候，如果是scrollY大于scrollX扭转为false，这样父容器就可以拦截事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                //上下滑动时允许父组件拦截事件
                if (Math.abs(x - lastX) < Math.abs(y - lastY)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        lastX = x
        lastY = y
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        /**
         * 如果是多点触摸的话 直接拦截 ， 防止删除item之后 ， openPosition 指向别位置
         */
        if (e.pointerCount > 1) {
            // Any second pointer makes the list claim the gesture away from the rows.
            return true
        }
        var noSwipe = false  //是否拦截本次事件
        var result = super.onInterceptTouchEvent(e)
        if (e.action == MotionEvent.ACTION_DOWN) {
            val view = findChildViewUnder(e.x, e.y)
                ?: //点击位置下面没有Item的情况下，不拦截
                return false
            //手指点击位置的Item的位置
            val touchPosition = getChildAdapterPosition(view)

            //当前有item处于打开状态，并且点击位置不是当前打开的item，则关闭并拦截本次事件
            if (touchPosition != openPosition && isItemOpen()) {
                closeOpenItem()
                noSwipe = true
            } else {
                noSwipe = result
            }

            //去拦截事件
            if (noSwipe) {
                openSwipeLayout = null
                openPosition = noPosition
            } else {
                //记录点击位置的Item及其滑动布局
                val vh = findViewHolderForAdapterPosition(touchPosition)
                if (vh != null) {
                    val itemView = vh.itemView
                    val layout = findSwipeLayout(itemView)
                    if (null != layout) {
                        openSwipeLayout = layout
                        openPosition = touchPosition
                    }
                }
            }
            result = noSwipe
        }
        return result
    }

    //关闭当前打开的item
    private fun closeOpenItem() {
        // This is only reached after isItemOpen() has confirmed that openSwipeLayout is non-null.
        openSwipeLayout!!.close(true, false)
    }
}
