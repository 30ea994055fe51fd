package com.lib.adapter.extension

import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.AbsListViewAdapter
import com.lib.adapter.AbsPagedListAdapter
import com.lib.adapter.AbsRecyclerViewAdapter

/**
 * Replaces the adapter's items with a copy of the given list and redraws the list.
 */
fun <T, VH : RecyclerView.ViewHolder?> AbsRecyclerViewAdapter<T, VH>.putItems(items: List<T>) {
    val copy = ArrayList(items)
    this.items.clear()
    this.items.addAll(copy)
    notifyDataSetChanged()
}

fun <T : Any, VH> AbsListViewAdapter<T, VH>.putItems(items: List<T>) {
    val copy = ArrayList(items)
    this.items.clear()
    this.items.addAll(copy)
    notifyDataSetChanged()
}

fun <T : Any, VH : RecyclerView.ViewHolder> AbsPagedListAdapter<T, VH>.putItems(items: List<T>) {
    val copy = ArrayList(items)
    this.items.clear()
    this.items.addAll(copy)
    notifyDataSetChanged()
}

/**
 * The adapter's own list; changes to it show after a notify.
 */
val <T, VH : RecyclerView.ViewHolder?> AbsRecyclerViewAdapter<T, VH>.items: MutableList<T>
    @JvmName("itemList") get() = this.items

fun <T, VH : RecyclerView.ViewHolder?> AbsRecyclerViewAdapter<T, VH>.getItems(): MutableList<T> = items
