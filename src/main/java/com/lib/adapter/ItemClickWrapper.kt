/*
 * Forwards a click on a data-bound item view to a ClickListener, passing the binding holder and
 * the position captured when the wrapper was created at bind time.
 */
package com.lib.adapter

import android.view.View

import androidx.databinding.ViewDataBinding

import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.ClickListener

internal class ItemClickWrapper(
    private val listener: ClickListener<RecyclerViewBindingHolder<out ViewDataBinding>>,
    private val holder: RecyclerViewBindingHolder<out ViewDataBinding>,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.onClick(holder, position)
    }

}
