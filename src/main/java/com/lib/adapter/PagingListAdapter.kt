/*
 * Paged adapter for plain views: each view type is inflated as a layout into a RecyclerViewHolder
 * that keeps the type, and the create listener sees every new holder. Binding the content is left
 * to the bind listener. Both bind paths reinstall click and long-click wrappers carrying the bind
 * position. A full bind calls the bind listener with null payloads, and a partial bind passes the
 * payload list through.
 */
package com.lib.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.lib.adapter.holder.RecyclerViewHolder

/**
 * A multiTooMany RecyclerView Adapter [PagedList]
 */
open class PagingListAdapter<T : Any>(context: Context, items: List<T>?, itemCallback: DiffUtil.ItemCallback<T>) : AbsPagedListAdapter<T, RecyclerViewHolder>(context, items, itemCallback) {


    constructor(context: Context, itemCallback: DiffUtil.ItemCallback<T>) : this(context, null, itemCallback)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // viewType doubles as the layout resource id and is also stored on the holder.
        val h = RecyclerViewHolder(inflater.inflate(viewType, parent, false), viewType)
        innerHolderCreateListener?.onCreateViewHolder(h)
        return h
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        innerClickListener?.also {
            holder.itemView.setOnClickListener(ListClickWrapper(it, holder, position))
        }
        innerLongClickListener?.also {
            holder.itemView.setOnLongClickListener(ListLongClickWrapper(it, holder, position))
        }
        innerHolderBindListener?.onBindViewHolder(holder, position, null)

    }

    /**
     * Unlike RecyclerViewAdapter's payload path, this one still captures the position passed in
     * rather than reading it at click time.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        innerClickListener?.also {
            holder.itemView.setOnClickListener(ListPayloadClickWrapper(it, holder, position))
        }
        innerLongClickListener?.also {
            holder.itemView.setOnLongClickListener(ListPayloadLongClickWrapper(it, holder, position))
        }
        innerHolderBindListener?.onBindViewHolder(holder, position, payloads)
    }

}
