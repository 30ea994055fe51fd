/*
 * Builds or reuses a ListViewHolder for each row. getView uses the layout id as the view type,
 * inflates a new holder when no matching recycled view exists, then binds it and attaches the
 * configured listeners. The create listener runs only for new holders; the bind listener runs on
 * every getView.
 */
package com.lib.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lib.adapter.holder.ListViewHolder

open class ListViewAdapter<T : Any> : AbsListViewAdapter<T, ListViewHolder> {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, items: List<T>?) : super(context, items)

    override fun getCount() = items.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewType = getItemViewType(position)
        val vh: ListViewHolder
        // Expects every recycled view to carry its ListViewHolder as its tag.
        if (convertView != null && (convertView.tag as ListViewHolder).viewType == viewType) {
            // reuse the holder only when the recycled view has the same layout
            vh = convertView.tag as ListViewHolder
        } else {
            val itemView = inflater.inflate(viewType, parent, false)
            vh = ListViewHolder(itemView, viewType)
            onCreateViewHolder(vh)
        }
        // Reset on each call because a reused holder may last have shown a different row.
        vh.position = position
        onBindViewHolder(position, getItem(position), vh)
        return vh.convertView
    }

    override fun onBindViewHolder(position: Int, item: T, vh: ListViewHolder) {
        innerHolderBindListener?.onBindViewHolder(vh, position, null)
        // Wrappers are rebuilt on every bind so each one carries this row's position rather than
        // an earlier one.
        innerClickListener?.run {
            vh.convertView.setOnClickListener(
                ClickListenerWrapper(
                    this,
                    vh,
                    position
                )
            )
        }
        innerLongClickListener?.run {
            vh.convertView.setOnLongClickListener(
                LongClickListenerWrapper(
                    this, vh, position
                )
            )
        }
    }

    override fun onCreateViewHolder(vh: ListViewHolder) {
        innerHolderCreateListener?.onCreateViewHolder(vh)
    }
}
