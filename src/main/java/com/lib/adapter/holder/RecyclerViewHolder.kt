/*
 * Holder keeping its view type and caching child views by id, so repeated getView calls skip
 * findViewById.
 */
package com.lib.adapter.holder

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView holder that remembers its layout (viewType) and caches looked-up views.
 */
open class RecyclerViewHolder(itemView: View, val viewType: Int) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View?>()

    fun has(id: Int): Boolean = getView<View?>(id) != null

    @Suppress("UNCHECKED_CAST")
    fun <V : View?> getView(id: Int): V {
        var view = views.get(id)
        // Not-found ids are stored as null, which reads as uncached, so they are searched again
        // each call.
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as V
    }
}
