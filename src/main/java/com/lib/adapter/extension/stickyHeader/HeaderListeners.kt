/*
 * Callbacks for sticky headers: a header click with its view and position, plus header holder
 * creation and binding.
 */
package com.lib.adapter.extension.stickyHeader

import android.view.View

interface HeaderClickListener<VH> {
    fun onHeaderClick(holder: VH, headerView: View, position: Int)
}

interface HeaderViewHolderCreateListener<VH> {
    fun onCreateHeaderViewHolder(holder: VH)
}

interface HeaderViewHolderBindListener<VH> {
    fun onBindHeaderViewHolder(holder: VH, position: Int)
}
