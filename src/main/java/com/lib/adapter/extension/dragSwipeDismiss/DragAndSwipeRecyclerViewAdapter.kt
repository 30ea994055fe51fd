/*
 * Keeps the adapter's items in step with drag and swipe gestures: each callback changes the list
 * first, then notifies the RecyclerView, then passes the same arguments to an optional listener
 * set through the apply-style extensions below.
 */
package com.lib.adapter.extension.dragSwipeDismiss

import android.content.Context
import com.lib.adapter.RecyclerViewAdapter
import java.util.Collections

/**
 * Adapter for a DragAndSwipeRecyclerView: a drag moves the item in the list, a swipe removes it,
 * and each is then reported to its listener.
 */
open class DragAndSwipeRecyclerViewAdapter<T>(context: Context, items: List<T>?) : RecyclerViewAdapter<T>(context, items) {

    constructor(context: Context) : this(context, null)

    internal var innerDragListener: ItemDragListener? = null

    internal var innerSwipeListener: ItemSwipeListener? = null

    fun onItemDrag(from: Int, target: Int) {
        // Two entries trade places rather than shifting the ones between, e.g. from 1 and target 2
        // swaps items 1 and 2.
        Collections.swap(items, from, target)
        notifyItemMoved(from, target)
        innerDragListener?.onItemDrag(from, target)
    }

    fun onItemSwipe(position: Int, direction: Int) {
        // The item is removed before the notification so the item count already matches; a
        // position outside the list throws.
        items.removeAt(position)
        notifyItemRemoved(position)
        innerSwipeListener?.onItemSwipe(position, direction)
    }
}

/**
 * Returns the adapter itself so calls chain; a later call replaces the earlier listener.
 */
fun <T, Adapter : DragAndSwipeRecyclerViewAdapter<T>> Adapter.dragListener(block: (from: Int, target: Int) -> Unit) = apply {
    innerDragListener = object : ItemDragListener {
        override fun onItemDrag(from: Int, target: Int) {
            block(from, target);
        }
    };
}

fun <T, Adapter : DragAndSwipeRecyclerViewAdapter<T>> Adapter.swipeListener(block: (from: Int, target: Int) -> Unit) = apply {
    innerSwipeListener = object : ItemSwipeListener {
        override fun onItemSwipe(position: Int, direction: Int) {
            block(position, direction);
        }
    };
}
