/*
 * Adapts a LongClickListener to View.OnLongClickListener; holder and position are fixed at
 * construction, and the listener's result decides whether the press is consumed.
 */
package com.lib.adapter

import android.view.View
import com.lib.adapter.holder.ListViewHolder
import com.lib.adapter.interfaces.LongClickListener

internal class LongClickListenerWrapper(
    private val listener: LongClickListener<ListViewHolder>,
    private val holder: ListViewHolder,
    private val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return listener.onLongClick(holder, position)
    }
}
