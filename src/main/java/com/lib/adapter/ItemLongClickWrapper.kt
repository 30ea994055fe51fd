/*
 * Forwards a long click on a data-bound item view to a LongClickListener with the binding holder
 * and stored position, returning the listener's result as whether the long click was consumed.
 */
package com.lib.adapter

import android.view.View

import androidx.databinding.ViewDataBinding

import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.LongClickListener

internal class ItemLongClickWrapper(
    private val listener: LongClickListener<RecyclerViewBindingHolder<out ViewDataBinding>>,
    private val holder: RecyclerViewBindingHolder<out ViewDataBinding>,
    private val position: Int
) :
    View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        return listener.onLongClick(holder, position)
    }

}
