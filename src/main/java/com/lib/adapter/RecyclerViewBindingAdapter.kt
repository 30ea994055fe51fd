/*
 * DataBinding adapter over the base class's items list: each view type is inflated as a layout,
 * the holder-create and bind listeners run around each bind, and updateItems swaps the list then
 * notifies either through DiffUtil, using the diff listener and payload block, or with a full
 * redraw.
 */
package com.lib.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.lib.adapter.extension.CalculateDiffListener
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.ViewHolderBindListener

/**
 * A DataBinding RecyclerView Adapter. The view type is the layout id, inflated with DataBindingUtil.
 * With a diff listener, updateItems dispatches only the changes (and the change payloads);
 * otherwise it redraws the whole list.
 */
open class RecyclerViewBindingAdapter<T>(context: Context, items: List<T>?) :
    AbsRecyclerViewAdapter<T, RecyclerViewBindingHolder<out ViewDataBinding>>(context, items) {

    private var calculateDiffListener: CalculateDiffListener<T>? = null

    /**
     * Consulted only during a diff; without it every changed item is fully rebound.
     */
    private var getChangePayloads: ((T, T) -> Any?)? = null

    constructor(context: Context) : this(context, null)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewBindingHolder<out ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        val holder = RecyclerViewBindingHolder(binding)
        innerHolderCreateListener?.onCreateViewHolder(holder)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding>, position: Int) {
        // A full bind goes through the payload overload with an empty list.
        onBindViewHolder(holder, position, ArrayList())
    }

    override fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding>, position: Int, payloads: MutableList<Any>) {
        innerClickListener?.also {
            // Listeners are replaced on every bind so each row's wrapper carries the position it
            // was bound at.
            holder.itemView.setOnClickListener(ItemClickWrapper(it, holder, position))
        }
        innerLongClickListener?.also {
            holder.itemView.setOnLongClickListener(ItemLongClickWrapper(it, holder, position))
        }
        // An empty payload list becomes null, telling the bind listener to bind the whole row.
        innerHolderBindListener?.onBindViewHolder(holder, position, if (payloads.isEmpty()) null else payloads)
        // Applies pending binding changes now rather than on the next frame, so a reused row never
        // shows the previous item.
        holder.binding.executePendingBindings()
    }

    fun setLayoutFactory(layoutFactory: LayoutFactory): RecyclerViewBindingAdapter<T> {
        innerLayoutFactory = layoutFactory
        return this
    }

    fun setHolderBindListener(listener: ViewHolderBindListener<in RecyclerViewBindingHolder<out ViewDataBinding>>): RecyclerViewBindingAdapter<T> {
        // A listener accepting any supertype is stored as one for the exact holder type; it only
        // ever receives these holders.
        @Suppress("UNCHECKED_CAST")
        innerHolderBindListener = listener as ViewHolderBindListener<RecyclerViewBindingHolder<out ViewDataBinding>>
        return this
    }

    fun setOnClickListener(listener: ClickListener<in RecyclerViewBindingHolder<out ViewDataBinding>>): RecyclerViewBindingAdapter<T> {
        @Suppress("UNCHECKED_CAST")
        innerClickListener = listener as ClickListener<RecyclerViewBindingHolder<out ViewDataBinding>>
        return this
    }

    fun setCaculateDiffListener(listener: CalculateDiffListener<T>): RecyclerViewBindingAdapter<T> {
        calculateDiffListener = listener
        return this
    }

    /**
     * The block returns the payload for an item whose contents changed, or null for a full rebind.
     */
    fun setGetChangePayloads(block: (oldItem: T, newItem: T) -> Any?): RecyclerViewBindingAdapter<T> {
        getChangePayloads = block
        return this
    }

    /**
     * Replaces the items with a copy of newItems and tells the list what changed.
     */
    fun updateItems(newItems: List<T>) {
        // Old contents are copied first because items is the same list object and is cleared
        // below, while DiffUtil still needs the old entries.
        val oldItems = ArrayList(items)
        // Copying detaches the adapter from later changes to the caller's list.
        val copy = ArrayList(newItems)
        val diff = calculateDiffListener
        items.clear()
        items.addAll(copy)
        if (diff == null) {
            notifyDataSetChanged()
            return
        }
        // The diff runs synchronously on the calling thread. E.g. old [A,B,C] and new [A,C,D],
        // compared by id, dispatch a removal of B and an insertion of D instead of a redraw.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = copy.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                diff.areItemsTheSame(oldItems[oldItemPosition], copy[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                diff.areContentsTheSame(oldItems[oldItemPosition], copy[newItemPosition])

            // DiffUtil asks only for items that are the same but changed; a null result, or no
            // block, means a full rebind.
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
                getChangePayloads?.invoke(oldItems[oldItemPosition], copy[newItemPosition])
        }).dispatchUpdatesTo(this)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
