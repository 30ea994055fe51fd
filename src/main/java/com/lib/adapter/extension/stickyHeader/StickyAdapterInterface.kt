package com.lib.adapter.extension.stickyHeader

import android.view.ViewGroup

/**
 * What StickyRecyclerItemDecoration needs from an adapter to draw its headers.
 */
interface StickyAdapterInterface<VH> {

    /**
     * Items with the same id share a header; StickyRecyclerItemDecoration.NO_HEADER_ID means none.
     */
    fun getHeaderId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup, position: Int): VH?

    fun onBindHeaderViewHolder(holder: VH, position: Int)
}
