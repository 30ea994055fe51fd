/*
 * Installed by the paged list's payload bind path; forwards a long click with the holder and
 * stored position and returns the listener's consumed flag.
 */
package com.lib.adapter

import android.view.View

import com.lib.adapter.holder.RecyclerViewHolder
import com.lib.adapter.interfaces.LongClickListener

internal class ListPayloadLongClickWrapper(
    private val listener: LongClickListener<RecyclerViewHolder>,
    private val holder: RecyclerViewHolder,
    private val position: Int
) :
    View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        return listener.onLongClick(holder, position)
    }

}
