/*
 * Draws section headers over a RecyclerView as an item decoration, giving one header to each run
 * of consecutive items that share a header id. getItemOffsets reserves space above the first item
 * of each run. onDrawOver draws one header per distinct id among the visible children, and the
 * topmost header stays pinned at y 0 until the next section's header pushes it up. getHeader
 * inflates, binds, measures and lays out one header holder per id and caches it until
 * clearHeaderCache empties the cache. drawnHeaderIds records the latest draw pass so
 * findHeaderPositionUnder can hit-test only the headers that are on screen.
 */
package com.lib.adapter.extension.stickyHeader

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.holder.RecyclerViewHolder
import kotlin.math.max

/**
 * Sticky Header Decoration
 */
class StickyRecyclerItemDecoration @JvmOverloads constructor(
    var adapter: StickyAdapterInterface<RecyclerViewHolder>,
    private var renderInline: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * One holder per header id, reused across passes, so its view keeps the size it was measured
     * at when first created.
     */
    private val headerCache = HashMap<Long, RecyclerViewHolder>()

    /**
     * Header ids drawn in the latest onDrawOver pass.
     */
    private val drawnHeaderIds = HashSet<Long>()

    private fun hasHeader(position: Int) = adapter.getHeaderId(position) != NO_HEADER_ID

    /**
     * True for the first item of a run, either position 0 or an item whose id differs from the
     * previous one; ids 5,5,7 give starts at 0 and 2.
     */
    private fun isHeaderStart(position: Int) =
        position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position)

    fun clearHeaderCache() {
        headerCache.clear()
    }

    fun findHeaderPositionUnder(x: Float, y: Float): Pair<RecyclerViewHolder?, View?> {
        // Headers are drawn by translating the canvas, not placed in layout, so each bound is the
        // laid-out rectangle shifted by the translation that onDrawOver stored; the first match in
        // map iteration order wins.
        headerCache.filterKeys { it in drawnHeaderIds }.values.forEach { viewHolder: RecyclerViewHolder ->
            val view = viewHolder.itemView
            val translationX = view.translationX
            val translationY = view.translationY
            if (x >= view.left + translationX
                && x <= view.right + translationX
                && y >= view.top + translationY
                && y <= view.bottom + translationY
            ) {
                return Pair(viewHolder, view)
            }
        }
        return Pair(null, null)
    }

    fun getHeader(parent: RecyclerView, position: Int): RecyclerViewHolder {
        val key = adapter.getHeaderId(position)
        if (headerCache.containsKey(key)) {
            return headerCache[key]!!
        }
        // A null holder from the adapter throws here.
        val holder = adapter.onCreateHeaderViewHolder(parent, position)!!
        val header = holder.itemView
        @Suppress("DEPRECATION")
        val layoutParams = header.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Bind failures are printed and ignored, so the header is still measured and cached.
        try {
            adapter.onBindHeaderViewHolder(holder, position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Width is exactly the parent's width minus horizontal padding; height is unbounded, so a
        // WRAP_CONTENT header takes its natural height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.measuredWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.measuredHeight, View.MeasureSpec.UNSPECIFIED)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, layoutParams.height)
        header.measure(childWidthSpec, childHeightSpec)
        // Laid out at the origin; onDrawOver moves it on screen by translating the canvas.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        headerCache[key] = holder
        return holder
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        var headerHeight = 0
        // Only the first item of a section is pushed down, by the header height (0 when
        // renderInline), leaving room to draw the header above it.
        if (position != RecyclerView.NO_POSITION && hasHeader(position) && isHeaderStart(position)) {
            headerHeight = getHeaderHeight(getHeader(parent, position).itemView)
        }
        outRect.set(0, headerHeight, 0, 0)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.childCount
        // Children with NO_HEADER_ID are skipped below, so the first child that has a header
        // always differs from this start value.
        var previousHeaderId = -1L
        drawnHeaderIds.clear()
        for (layoutPos in 0 until count) {
            val child = parent.getChildAt(layoutPos)
            val adapterPosition = parent.getChildAdapterPosition(child)
            if (adapterPosition == RecyclerView.NO_POSITION || !hasHeader(adapterPosition)) {
                continue
            }

            val headerId = adapter.getHeaderId(adapterPosition)
            // Children come in layout order, so a section spanning several visible items is drawn
            // once, at its first visible child.
            if (headerId != previousHeaderId) {
                previousHeaderId = headerId
                drawnHeaderIds.add(headerId)
                val header = getHeader(parent, adapterPosition).itemView
                canvas.save()
                val left = child.left
                val top = computeHeaderY(parent, child, header, adapterPosition, layoutPos)
                canvas.translate(left.toFloat(), top.toFloat())
                // Stored only for hit-testing in findHeaderPositionUnder; drawing itself uses the
                // canvas translation.
                header.translationX = left.toFloat()
                header.translationY = top.toFloat()
                header.draw(canvas)
                canvas.restore()
            }
        }
    }

    /**
     * A header normally sits just above its item, at item y minus header height. For the first
     * laid-out child it is clamped to 0 so it sticks, unless the nearest later child with a
     * different real header is close enough to overlap. In that case a negative offset pushes it
     * up: with heights 40 and 40 and the next item at y 60, the offset is 60 - 80 = -20.
     */
    private fun computeHeaderY(parent: RecyclerView, itemView: View, header: View, adapterPos: Int, layoutPos: Int): Int {
        val headerHeight = getHeaderHeight(header)
        var top = itemView.y.toInt() - headerHeight
        if (layoutPos == 0) {
            val childCount = parent.childCount
            val currentId = adapter.getHeaderId(adapterPos)
            for (i in 1 until childCount) {
                val nextChild = parent.getChildAt(i)
                val nextPos = parent.getChildAdapterPosition(nextChild)
                if (nextPos == RecyclerView.NO_POSITION || adapter.getHeaderId(nextPos) == currentId) {
                    continue
                }

                if (!hasHeader(nextPos).equals(true)) {
                    continue
                }

                val next = parent.getChildAt(i).y.toInt()
                val nextHeader = getHeader(parent, nextPos).itemView
                val offset = next - (headerHeight + nextHeader.height)
                if (offset < 0) {
                    return offset
                } else {
                    break
                }
            }
            top = max(0, top)
        }
        return top
    }

    /**
     * With renderInline, headers reserve no space and are drawn at the item's own y, over its
     * content.
     */
    private fun getHeaderHeight(header: View) = if (renderInline) 0 else header.height

    companion object {
        /**
         * Items with this id get no offset and no header drawn.
         */
        val NO_HEADER_ID = -1L
    }

}
