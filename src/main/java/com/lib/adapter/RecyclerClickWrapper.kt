/*
 * Forwards a click on a RecyclerViewAdapter row to a ClickListener with the holder and the
 * position fixed when the row was fully bound.
 */
package com.lib.adapter

import android.view.View

import com.lib.adapter.holder.RecyclerViewHolder
import com.lib.adapter.interfaces.ClickListener

internal class RecyclerClickWrapper(
    private val listener: ClickListener<RecyclerViewHolder>,
    private val holder: RecyclerViewHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener.onClick(holder, position)
    }

}
