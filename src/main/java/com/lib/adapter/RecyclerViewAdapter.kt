/*
 * Non-paged adapter for plain views over a list: view types are layout ids inflated into
 * RecyclerViewHolders, and the create listener sees each holder first. A full bind installs click
 * wrappers holding the bound position and calls the bind listener with null payloads. A payload
 * bind installs wrappers that read layoutPosition when clicked and passes the payloads through.
 */
package com.lib.adapter

import android.content.Context
import android.view.ViewGroup

import com.lib.adapter.holder.RecyclerViewHolder

/**
 * A multiTooMany RecyclerView Adapter
 */
open class RecyclerViewAdapter<T>(context: Context, items: List<T>?) :
    AbsRecyclerViewAdapter<T, RecyclerViewHolder>(context, items) {

    constructor(context: Context) : this(context, null)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // viewType is used as the layout resource id and is also kept on the holder.
        val h = RecyclerViewHolder(inflater.inflate(viewType, parent, false), viewType)

        innerHolderCreateListener?.onCreateViewHolder(h)
        return h
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        innerClickListener?.also {
            holder.itemView.setOnClickListener(RecyclerClickWrapper(it, holder, position))
        }
        innerLongClickListener?.also {
            holder.itemView.setOnLongClickListener(RecyclerLongClickWrapper(it, holder, position))
        }
        innerHolderBindListener?.onBindViewHolder(holder, position, null)

    }

    /**
     * The position passed to a payload bind is not stored; the wrappers look up layoutPosition
     * when the click happens.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        innerClickListener?.also {
            holder.itemView.setOnClickListener(RecyclerPayloadClickWrapper(it, holder))
        }
        innerLongClickListener?.also {
            holder.itemView.setOnLongClickListener(RecyclerPayloadLongClickWrapper(it, holder))
        }
        innerHolderBindListener?.onBindViewHolder(holder, position, payloads)
    }

}
