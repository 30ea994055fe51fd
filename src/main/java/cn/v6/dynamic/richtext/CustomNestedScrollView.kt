/*
 * Scrolls a focused or requested child rectangle into view, and when that rectangle's bottom comes
 * within a fixed margin of the visible bottom edge, adds the margin to the parent's scroll delta
 * so space is left below it.
 */
package cn.v6.dynamic.richtext

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.widget.NestedScrollView
import cn.v6.garnetro.v6library.utils.LogUtils
import kotlin.math.roundToInt

// 子视图矩形底部超出可视区域（减去偏移量）时，额外多滚动一段固定偏移距离
class CustomNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    /**
     * 50dp in whole pixels for the current density, e.g. 150 at density 3.
     */
    private var scrollOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics).roundToInt()
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int {
        // A null rect counts as bottom 0. Example: height 1000, scrollY 0, margin 150, bottom 900
        // exceeds 850, so 150 is added.
        if ((rect?.bottom ?: 0) > this.scrollY + this.height - scrollOffset){
            LogUtils.e("FITBScrollView", "computeScroll 1 : " + scrollOffset.plus(super.computeScrollDeltaToGetChildRectOnScreen(rect)))
            return scrollOffset.plus(super.computeScrollDeltaToGetChildRectOnScreen(rect))
        } else{
            LogUtils.e("FITBScrollView", "computeScroll 2 : " +  super.computeScrollDeltaToGetChildRectOnScreen(rect))
            return super.computeScrollDeltaToGetChildRectOnScreen(rect)
        }
    }

}
