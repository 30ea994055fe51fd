/*
 * Forwards a click with the holder's layoutPosition read at click time, so the payload bind path
 * stores no position.
 */
package com.lib.adapter

import android.view.View

import com.lib.adapter.holder.RecyclerViewHolder
import com.lib.adapter.interfaces.ClickListener

internal class RecyclerPayloadClickWrapper(
    private val listener: ClickListener<RecyclerViewHolder>,
    private val holder: RecyclerViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener.onClick(holder, holder.layoutPosition)
    }

}
