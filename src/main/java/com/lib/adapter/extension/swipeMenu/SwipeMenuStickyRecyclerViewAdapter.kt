/*
 * Adds swipe-menu support to the sticky-header adapter by delegating to a
 * SwipeItemRecyclerMangerImpl built with this adapter. Each bind, with or without payloads, runs
 * the parent binding first and then hooks the row's swipe_layout view into the manager.
 * SwipeMenuRecyclerView can then close rows through the interface this class implements. The
 * remaining interface methods forward unchanged to the manager.
 */
package com.lib.adapter.extension.swipeMenu

import android.content.Context

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl
import com.daimajia.swipe.interfaces.SwipeAdapterInterface
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface
import com.daimajia.swipe.util.Attributes
import com.lib.adapter.extension.R
import com.lib.adapter.extension.stickyHeader.StickyBean
import com.lib.adapter.extension.stickyHeader.StickyRecyclerViewAdapter
import com.lib.adapter.holder.RecyclerViewHolder

/**
 * 支持滑动隐藏布局的粘性头部Adapter
 */
class SwipeMenuStickyRecyclerViewAdapter<T : StickyBean>(context: Context, items: List<T>?) :
    StickyRecyclerViewAdapter<T>(
        context, items
    ), SwipeAdapterInterface, SwipeItemMangerInterface {
    /**
     * Holds the open and closed bookkeeping for rows and is created with this adapter during
     * construction.
     */
    private val swipeItemManager = SwipeItemRecyclerMangerImpl(this)

    /**
     * Starts with no items, passing null to the sticky parent.
     */
    constructor(context: Context) : this(context, null)

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        setupSwipeListener(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        setupSwipeListener(holder, position)
    }

    override fun getSwipeLayoutResourceId(position: Int): Int {
        // Returns the same id for every position. setupSwipeListener leaves rows whose layout
        // lacks this id out of swipe handling.
        return R.id.swipe_layout
    }

    private fun setupSwipeListener(holder: RecyclerViewHolder, position: Int) {
        // Rows without a swipe_layout view are neither bound to the manager nor given a listener.
        if (!holder.has(R.id.swipe_layout)) {
            return
        }
        val swipeLayout = holder.getView<SwipeLayout>(R.id.swipe_layout)
        // Registers the row view with the manager under the position being bound.
        swipeItemManager.bindView(holder.itemView, position)
        swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onOpen(layout: SwipeLayout) {
                // When a row finishes opening, the manager is asked to close every other layout it
                // knows about.
                closeAllExcept(layout)
            }

            override fun onStartOpen(layout: SwipeLayout) {}
            override fun onUpdate(layout: SwipeLayout, v: Int, i: Int) {}
            override fun onStartClose(layout: SwipeLayout) {}
            override fun onHandRelease(layout: SwipeLayout, v: Float, v1: Float) {}
            override fun onClose(layout: SwipeLayout?) {}
        })
    }

    override fun closeAllExcept(layout: SwipeLayout) {
        swipeItemManager.closeAllExcept(layout)
    }

    override fun closeAllItems() {
        swipeItemManager.closeAllItems()
    }

    override fun closeItem(position: Int) {
        swipeItemManager.closeItem(position)
    }

    /**
     * The mode is stored in the manager, and setMode and getMode only forward to it.
     */
    override fun getMode(): Attributes.Mode {
        return swipeItemManager.mode
    }

    override fun getOpenItems(): List<Int> {
        return swipeItemManager.openItems
    }

    override fun getOpenLayouts(): List<SwipeLayout> {
        return swipeItemManager.openLayouts
    }

    override fun isOpen(position: Int): Boolean {
        return swipeItemManager.isOpen(position)
    }

    override fun openItem(position: Int) {
        swipeItemManager.openItem(position)
    }

    override fun removeShownLayouts(layout: SwipeLayout) {
        swipeItemManager.removeShownLayouts(layout)
    }

    override fun setMode(mode: Attributes.Mode) {
        swipeItemManager.setMode(mode)
    }
}
