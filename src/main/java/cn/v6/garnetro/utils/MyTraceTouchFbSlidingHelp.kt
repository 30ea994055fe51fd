/*
 * Turns a stream of touch events on a view into one-shot horizontal swipe callbacks. The caller
 * feeds every MotionEvent to touchFbSlidingCalculation. ACTION_DOWN records the start x,
 * ACTION_MOVE compares the current x against a 30dp threshold, and ACTION_UP or ACTION_CANCEL
 * resets all state. Once a swipe fires, the view's parent is told not to intercept later moves of
 * that gesture. Reversing direction re-bases the start, so a swipe the other way can fire.
 */
package cn.v6.garnetro.utils

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils

class MyTraceTouchFbSlidingHelp {

    /**
     * startX is where the current swipe measurement begins and lastX is the previous move's x;
     * both go back to 0 when a gesture ends.
     */
    private var startX: Float = 0.toFloat()
    private var lastX: Float = 0.toFloat()

    //已经滑动了
    private var scrolledLeft: Boolean = false
    /**
     * Each flag lets its callback fire once per direction until the direction reverses or the
     * gesture ends.
     */
    private var scrolledRight: Boolean = false

    private var parentInterceptDisabled: Boolean = false     //父容器禁止拦截

    interface OnScrollListener {

        fun onScrollLeft()

        fun onScrollRight()
    }

    /**
     * When null, swipes still update the state but notify no one.
     */
    private var scrollListener: OnScrollListener? = null

    fun setOnScrollListener(onScrollListener: OnScrollListener) {
        this.scrollListener = onScrollListener
    }

    /**
     * 计算FbSliding事件
     *
     * @param view  view
     * @param event event
     */
    fun touchFbSlidingCalculation(view: View, event: MotionEvent) {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startX = x
            // A full reset, so the next gesture starts with no swipe recorded and the parent free
            // to intercept again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                startX = 0F
                lastX = 0F
                scrolledLeft = false
                scrolledRight = false
                parentInterceptDisabled = false
            }
            MotionEvent.ACTION_MOVE -> {
                // After a left swipe, any move to the right restarts measurement here. For
                // example, with a 90px threshold: start 300, x 200 fires left; x 210 re-bases
                // start to 210; x 305 then fires right.
                if (scrolledLeft) {
                    if (x > lastX) {
                        LogUtils.e(TAG, "往右滑动了,重新置位...")
                        scrolledLeft = false
                        scrolledRight = false
                        startX = x
                    }
                }
                if (scrolledRight) {
                    if (x < lastX) {
                        LogUtils.e(TAG, "往左滑动了,重新置位...")
                        scrolledLeft = false
                        scrolledRight = false
                        startX = x
                    }
                }

                // This must follow the reversal checks above, which compare against the previous
                // event's x.
                lastX = x
                // Set only once a swipe has fired; reversals do not clear it, so the parent stays
                // blocked for the rest of the gesture.
                if (parentInterceptDisabled) {
                    //父控件不要拦截...
                    LogUtils.e(TAG, "父控件不要拦截...")
                    view.parent.requestDisallowInterceptTouchEvent(true)
                }

                // The swipe threshold is 30dp in px; the touch slop below is only logged and does
                // not affect the decision.
                val distance = DensityUtil.dip2px(30f)

                val configuration = ViewConfiguration.get(ContextHolder.getContext())
                val scaledTouchSlop = configuration.scaledTouchSlop

                LogUtils.e(TAG, "scaledTouchSlop : $scaledTouchSlop    dip2px :  $distance")
                // The left callback fires only on the first event past the threshold, and later
                // events just keep the flags set.
                if (startX - lastX > distance) {
                    if (!scrolledLeft) {
                        scrolledRight = false
                        LogUtils.e(TAG, "向左滑....")
                        if (scrollListener != null) {
                            scrollListener!!.onScrollLeft()       //触发事件
                        }

                    }
                    parentInterceptDisabled = true
                    scrolledLeft = true
                }

                // Mirror of the left case for rightward movement.
                if (lastX - startX > distance) {
                    if (!scrolledRight) {
                        scrolledLeft = false
                        LogUtils.e(TAG, "向右滑...")
                        if (scrollListener != null) {
                            scrollListener!!.onScrollRight()       //触发事件
                        }

                    }
                    parentInterceptDisabled = true
                    scrolledRight = true
                }
            }
        }
    }

    companion object {
        const val TAG = "MyTraceTouchFbSlidingHelp"
    }

}
