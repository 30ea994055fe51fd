package com.lib.adapter.extension.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between the items of a linear list. orientation is DividerItemDecoration.HORIZONTAL or
 * VERTICAL. By default there is a gap before the first item (edge) and after the last one.
 */
class LinearOffsetsItemDecoration(private val orientation: Int) : RecyclerView.ItemDecoration() {

    private var itemOffsets = 0
    private var offsetEdge = true
    private var offsetLast = true

    fun setItemOffsets(itemOffsets: Int) {
        this.itemOffsets = itemOffsets
    }

    fun setOffsetEdge(offsetEdge: Boolean) {
        this.offsetEdge = offsetEdge
    }

    fun setOffsetLast(offsetLast: Boolean) {
        this.offsetLast = offsetLast
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isFirst = position == 0
        val isLast = position == state.itemCount - 1
        val before = if (isFirst && offsetEdge) itemOffsets else 0
        val after = if (!isLast || offsetLast) itemOffsets else 0
        if (orientation == DividerItemDecoration.HORIZONTAL) {
            outRect.set(before, 0, after, 0)
        } else {
            outRect.set(0, before, 0, after)
        }
    }
}
