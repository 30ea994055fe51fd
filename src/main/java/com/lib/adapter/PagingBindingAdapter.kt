/*
 * Binds paged items into DataBinding layouts: each view type is inflated as a layout, and on a
 * full bind the item is set into the binding variable registered for its class, then pending
 * bindings run at once. A rebind callback on each binding lets automatic rebinds proceed only
 * while RecyclerView is computing layout. Otherwise the rebind is cancelled and turned into
 * notifyItemChanged with a private marker payload. The payload bind path then recognises
 * marker-only payloads and does a full bind.
 */
package com.lib.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.lib.adapter.holder.RecyclerViewBindingHolder

/**
 * A oneTooMany DataBinding RecyclerView Adapter [PagedList]
 */
open class PagingBindingAdapter<T : Any>(context: Context, items: List<T>?, itemCallback: DiffUtil.ItemCallback<T>) : AbsPagedListAdapter<T, RecyclerViewBindingHolder<out ViewDataBinding>>(context, items, itemCallback) {

    /**
     * Identity-only object used as the change payload for cancelled rebinds; Any does not override
     * equals, so only this exact instance matches.
     */
    private val payloadMarker = Any()
    /**
     * Variable id meaning no binding variable: the two-argument match stores it, and
     * bindItemVariable then skips setVariable.
     */
    internal val INVALID = -1

    constructor(context: Context, itemCallback: DiffUtil.ItemCallback<T>) : this(context, null, itemCallback)

    /**
     * An empty list returns false, so a plain notifyItemChanged without payload goes to the
     * superclass; a list mixing the marker with other payloads also returns false.
     */
    private fun allPayloadsAreMarker(payloads: List<Any?>): Boolean {
        return payloads.isNotEmpty() && payloads.all { it == payloadMarker }
    }

    /**
     * The lookup uses the item's exact runtime class, so a subclass of a registered class finds no
     * ItemType and gets no variable; a null item throws at the !! check.
     */
    private fun bindItemVariable(holder: RecyclerViewBindingHolder<out ViewDataBinding>, position: Int) {
        val item = getItem(position)
        val itemType = itemTypes[item!!::class]
        // Example: after match(User::class, layout, BR.user) the binding gets setVariable(BR.user,
        // item); after match(User::class, layout) the id is INVALID and nothing is set.
        if (itemType != null && itemType.variableId != INVALID) holder.binding.setVariable(
            itemType.variableId,
            item
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewBindingHolder<ViewDataBinding> {
        // viewType is passed straight to inflate as the layout resource id, so view types must be
        // layout ids.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        val holder = RecyclerViewBindingHolder(binding)
        binding.addOnRebindCallback(object : OnRebindCallback<ViewDataBinding>() {
            override fun onCanceled(binding: ViewDataBinding) {
                // During layout onPreBind allowed the rebind, and notifying the adapter while
                // RecyclerView computes layout throws, so this case is ignored.
                if (recyclerView!!.isComputingLayout) {
                    return
                }
                // NO_POSITION means the holder is no longer tied to an item, so there is nothing
                // to notify.
                val absoluteAdapterPosition = holder.adapterPosition
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(absoluteAdapterPosition, payloadMarker)
                }
            }

            // Returning true lets the rebind run now, which happens only during layout; at any
            // other time it is cancelled and reaches onCanceled above.
            override fun onPreBind(binding: ViewDataBinding): Boolean {
                return recyclerView!!.isComputingLayout
            }
        })
        innerHolderCreateListener?.onCreateViewHolder(holder)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding>, position: Int) {
        // The wrappers are rebuilt on every full bind so the position they capture matches this
        // bind.
        innerClickListener?.also {
            holder.itemView.setOnClickListener(ItemClickWrapper(it, holder, position))
        }
        innerLongClickListener?.also {
            holder.itemView.setOnLongClickListener(ItemLongClickWrapper(it, holder, position))
        }

        // The bind listener runs before the item variable is set, then executePendingBindings
        // applies the variable now instead of on the next frame, so the row is measured with its
        // data.
        innerHolderBindListener?.onBindViewHolder(holder, position, null)
        bindItemVariable(holder, position)
        holder.binding.executePendingBindings()

    }

    override fun onBindViewHolder(
        holder: RecyclerViewBindingHolder<out ViewDataBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Marker-only payloads come from a cancelled rebind and need a full bind; any other
        // payloads go to the superclass.
        if (allPayloadsAreMarker(payloads)) onBindViewHolder(holder, position)
        else super.onBindViewHolder(holder, position, payloads)
    }

}
