/*
 * Supplies sticky headers to the decoration from the adapter's own items. Each item's stickyId
 * serves as its header id, and header views are inflated from the layout registered in headerTypes
 * for the item's class. Optional listeners are called after a header holder is created and after
 * it is bound.
 */
package com.lib.adapter.extension.stickyHeader

import android.content.Context
import android.view.ViewGroup
import com.lib.adapter.ItemType
import com.lib.adapter.RecyclerViewAdapter
import com.lib.adapter.extension.R
import com.lib.adapter.holder.RecyclerViewHolder
import kotlin.reflect.KClass

@Suppress("DEPRECATION", "PropertyName", "MemberVisibilityCanBePrivate")
open class StickyRecyclerViewAdapter<T : StickyBean>
    @JvmOverloads
    constructor(context: Context, items: List<T>? = null)
    : RecyclerViewAdapter<T>(context, items), StickyAdapterInterface<RecyclerViewHolder> {

    internal var innerHeaderClickListener: HeaderClickListener<RecyclerViewHolder>? = null
    internal var innerHeaderHolderCreateListener: HeaderViewHolderCreateListener<RecyclerViewHolder>? = null
    internal var innerHeaderHolderBindListener: HeaderViewHolderBindListener<RecyclerViewHolder>? = null
    /**
     * Every item class that can start a section needs an entry here, or onCreateHeaderViewHolder
     * throws on the !! lookup.
     */
    internal val headerTypes = mutableMapOf<KClass<*>, ItemType>()

    override fun getHeaderId(position: Int): Long = (getItem(position) as StickyBean).stickyId

    override fun onBindHeaderViewHolder(holder: RecyclerViewHolder, position: Int) {
        // Because the decoration caches one holder per id, this tag holds the first position bound
        // for that id until the cache is cleared.
        holder.itemView.setTag(R.id.sticky_position, position)
        innerHeaderHolderBindListener?.onBindHeaderViewHolder(holder, position)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, position: Int): RecyclerViewHolder? {
        val item = getItem(position) as StickyBean
        val type = headerTypes[item::class]!!
        val layoutId = type.itemLayoutId
        // Inflating against the parent without attaching gives the view the layout's params, which
        // getHeader then uses to measure it.
        val view = inflater.inflate(layoutId, parent, false)
        val holder = RecyclerViewHolder(view, layoutId)
        innerHeaderHolderCreateListener?.onCreateHeaderViewHolder(holder)
        return holder
    }
}
