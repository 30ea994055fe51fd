/*
 * Attaches an ItemTouchHelper to itself on construction; the helper's callback reads this view's
 * fields on each gesture, so the setters work at any time. Drags and swipes become onItemDrag and
 * onItemSwipe calls on the adapter when it is a DragAndSwipeRecyclerViewAdapter, and the last
 * position can be kept fixed.
 */
package com.lib.adapter.extension.dragSwipeDismiss

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView whose items can be moved by a long-press drag and removed by a swipe. Its adapter
 * must be a DragAndSwipeRecyclerViewAdapter.
 */
class DragAndSwipeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Both gestures start off, so nothing moves until a setter enables them.
     */
    private var longPressDragEnable = false
    private var itemViewSwipeEnable = false
    private var lastPosDragEnable = true
    private var dragDirection = ItemTouchHelper.UP or ItemTouchHelper.DOWN
    private var swipeDirection = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT

    init {
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
                // E.g. with 5 items and lastPosDragEnable off, position 4 gets no drag flags and
                // cannot be picked up.
                val drag = if (isDragEnabled(viewHolder.adapterPosition)) dragDirection else 0
                return makeMovementFlags(drag, swipeDirection)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                // Refusing the last slot as a target keeps other items from being dropped past it;
                // false means no move.
                if (!isDragEnabled(to)) return false
                dragAdapter()?.onItemDrag(from, to)
                return true
            }

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                dragAdapter()?.onItemSwipe(viewHolder.adapterPosition, direction)
            }

            override fun isLongPressDragEnabled(): Boolean = longPressDragEnable

            override fun isItemViewSwipeEnabled(): Boolean = itemViewSwipeEnable
        }).attachToRecyclerView(this)
    }

    /**
     * as? yields null for any other adapter, and the gesture then reaches no data.
     */
    private fun dragAdapter() = adapter as? DragAndSwipeRecyclerViewAdapter<*>

    /**
     * The last item may be dragged, or be a drop target, only while lastPosDragEnable is set.
     */
    private fun isDragEnabled(position: Int): Boolean {
        val count = adapter?.itemCount ?: 0
        // With no adapter the count is 0, so only position -1 counts as last.
        return lastPosDragEnable || position != count - 1
    }

    fun setLongPressDragEnable(enable: Boolean) {
        longPressDragEnable = enable
    }

    fun setItemViewSwipeEnable(enable: Boolean) {
        itemViewSwipeEnable = enable
    }

    fun setLastPosDragEnable(enable: Boolean) {
        lastPosDragEnable = enable
    }

    fun setDragDirection(direction: Int) {
        dragDirection = direction
    }
}
