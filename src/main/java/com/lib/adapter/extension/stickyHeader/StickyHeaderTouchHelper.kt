/*
 * Makes sticky headers drawn by StickyRecyclerItemDecoration answer taps. Every event reaches the
 * shared GestureDetector, whether it comes through onInterceptTouchEvent or onTouchEvent. A down
 * over a header is intercepted, so the rest of that gesture arrives through onTouchEvent. On a
 * single tap up, the decoration finds the header under the point, and the tap goes through the
 * header's view tree so its clickable children fire. Then the adapter's header click listener gets
 * the holder, its view and the position stored in the holder's tag.
 */
package com.lib.adapter.extension.stickyHeader

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lib.adapter.extension.R
import com.lib.adapter.holder.RecyclerViewHolder

class StickyHeaderTouchHelper(private val recyclerView: RecyclerView, private val decoration: StickyRecyclerItemDecoration) : RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(recyclerView.context, HeaderGestureListener())

    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {

        // True when a gesture callback consumed the event, such as a tap up over a header or a
        // double tap.
        val isTouchInHeader = gestureDetector.onTouchEvent(event)
        if (isTouchInHeader) return true

        if (event.action == MotionEvent.ACTION_DOWN) {
            // first is the header holder, or null when no header lies under the point.
            val result = decoration.findHeaderPositionUnder(event.x, event.y)
            return result.first != null
        }

        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Do Nothing
    }

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
        gestureDetector.onTouchEvent(event)
    }

    private inner class HeaderGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(event: MotionEvent): Boolean {

            val result = decoration.findHeaderPositionUnder(event.x, event.y)
            val headerPosition = result.first
            val headerView = result.second

            if (headerPosition != null) {
                dispatchToViewTree(headerView!!, event)
                // The adapter must be a StickyRecyclerViewAdapter, or this cast throws.
                val listener = (recyclerView.adapter as StickyRecyclerViewAdapter<*>).innerHeaderClickListener
                // The adapter position is read from the item view's R.id.sticky_position tag.
                val position = headerPosition.itemView.getTag(R.id.sticky_position) as Int
                listener?.onHeaderClick(headerPosition, headerView, position)
                recyclerView.playSoundEffect(SoundEffectConstants.CLICK)
                headerView.onTouchEvent(event)
                return true
            }

            return false
        }

        /**
         * Returning true marks a double tap as consumed, so onInterceptTouchEvent intercepts it.
         */
        override fun onDoubleTap(event: MotionEvent): Boolean {
            return true
        }

        private fun dispatchToViewTree(view: View, event: MotionEvent) {
            if (view is ViewGroup) {
                // Children's hit rects are in this view's coordinates, so the tap is moved into
                // them for the children and back afterwards.
                val dx = view.scrollX - view.left - view.translationX
                // For example, with left 10, top 40 and no scroll or translation, a tap at (15,
                // 50) becomes (5, 10).
                val dy = view.scrollY - view.top - view.translationY
                event.offsetLocation(dx, dy)
                (0 until view.childCount).map { view.getChildAt(it) }.forEach {
                    dispatchToViewTree(it, event)
                }
                // Restores the event so the view itself and its siblings are tested in the
                // parent's coordinates.
                event.offsetLocation(-dx, -dy)
            }
            // Children are tested before their parent, so inner views get performClick first.
            hitTestClick(view, event)
        }

        private fun hitTestClick(view: View, event: MotionEvent): View? {

            val x = event.x.toInt()
            val y = event.y.toInt()

            val rect = Rect()
            view.getHitRect(rect)
            // A header is never attached, and an unattached view's hit rect leaves out the
            // translation that places it where it is drawn.
            if (!view.isAttachedToWindow) rect.offset(view.translationX.toInt(), view.translationY.toInt())

            // The event is dispatched to any visible view, but a click follows only if the view
            // handles it and the point is inside.
            if (view.visibility == View.VISIBLE && view.dispatchTouchEvent(event)) {
                // An empty rect never matches, and the right and bottom edges are exclusive.
                if (rect.left < rect.right && rect.top < rect.bottom && x >= rect.left && x < rect.right && y >= rect.top && y < rect.bottom) {
                    view.performClick()
                    return view
                }
            }

            return null
        }

    }

}
