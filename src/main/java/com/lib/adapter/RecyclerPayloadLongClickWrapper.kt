/*
 * Forwards a long click with the holder's layoutPosition read at click time and returns whether
 * the listener consumed it.
 */
package com.lib.adapter

import android.view.View

import com.lib.adapter.holder.RecyclerViewHolder
import com.lib.adapter.interfaces.LongClickListener

internal class RecyclerPayloadLongClickWrapper(
    private val listener: LongClickListener<RecyclerViewHolder>,
    private val holder: RecyclerViewHolder
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        return listener.onLongClick(holder, holder.layoutPosition)
    }

}
