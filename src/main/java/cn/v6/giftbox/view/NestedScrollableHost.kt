package cn.v6.giftbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.sign

/**
 * Wraps one scrollable child inside a ViewPager2, so a drag along the pager's axis scrolls the
 * child until it hits its edge, then the pager takes over.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Only the first child is considered.
     */
    private val child get() = if (childCount > 0) getChildAt(0) else null
    private val parentViewPager: ViewPager2?
        get() {
            var v = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouchEvent(ev)
        // Never intercepts by itself; it only toggles whether ancestors may intercept.
        return super.onInterceptTouchEvent(ev)
    }
    private fun handleTouchEvent(ev: MotionEvent) {
        // Nearest ancestor that is a ViewPager2
        val parentViewPager = parentViewPager ?: return

        // Nothing to do if the child can't scroll along the ViewPager2's orientation
        val viewPagerOrientation = parentViewPager.orientation
        // If the child cannot scroll either way, the pager handles the gesture as usual.
        val canChildScroll = canScroll(viewPagerOrientation, -1f) || canScroll(viewPagerOrientation, 1f)
        if (!canChildScroll) {
            return
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // We don't know if it's going to scroll vertically or horizontally so disable the ViewPager's for now
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY

                val isViewPagerHorizontal = viewPagerOrientation == ViewPager2.ORIENTATION_HORIZONTAL

                // The pager-axis distance is halved, so a drag counts as parallel only when it is
                // at least twice as long along that axis; dx 30 and dy 20 give 15 vs 20, treated
                // as perpendicular.
                val scaleDx = abs(dx) * if (isViewPagerHorizontal) .5f else 1f
                val scaleDy = abs(dy) * if (isViewPagerHorizontal) 1f else .5f

                if (scaleDx > touchSlop || scaleDy > touchSlop) {
                    if (isViewPagerHorizontal == (scaleDy > scaleDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canScroll(viewPagerOrientation, if (isViewPagerHorizontal) dx else dy)) {
                            // Child can scroll, disallow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    private fun canScroll(orientation: Int, delta: Float): Boolean {
        // Content scrolls opposite to the finger, so dragging right (positive delta) checks
        // scrolling toward the start. A zero delta gives direction 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 are ViewPager2's horizontal and vertical orientations; any other value
            // throws.
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }
}
