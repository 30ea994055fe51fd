/*
 * Adapts a ClickListener to View.OnClickListener, passing the holder and the position fixed when
 * the wrapper was built.
 */
package com.lib.adapter

import android.view.View
import com.lib.adapter.holder.ListViewHolder
import com.lib.adapter.interfaces.ClickListener

internal class ClickListenerWrapper(
    private val listener: ClickListener<ListViewHolder>,
    private val holder: ListViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onClick(holder, position)
    }
}
