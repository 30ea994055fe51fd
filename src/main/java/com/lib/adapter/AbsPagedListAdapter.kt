/*
 * Supplies a PagedListAdapter base for RecyclerView that resolves view types from item classes in
 * the same way as the list-view adapter. getItem reads a local items list filled by putItems, and
 * getItemViewType maps the item's exact class to a layout id through itemTypes, falling back to
 * the layout factory. The adapter keeps a reference to the RecyclerView only between attach and
 * detach. Listeners are stored with an `in VH` type and exposed internally as VH. Setters return
 * the adapter so calls can be chained.
 */
package com.lib.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.extension.putItems
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.LongClickListener
import com.lib.adapter.interfaces.ViewHolderBindListener
import com.lib.adapter.interfaces.ViewHolderCreateListener
import kotlin.reflect.KClass

abstract class AbsPagedListAdapter<T : Any, VH : RecyclerView.ViewHolder>(context: Context, itemCallback: DiffUtil.ItemCallback<T>) : PagedListAdapter<T, VH>(itemCallback) {

    private var clickListener: ClickListener<in VH>? = null

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView, so it is null
     * whenever the adapter is not attached.
     */
    protected var recyclerView: RecyclerView? = null

    private var longClickListener: LongClickListener<in VH>? = null

    private var holderCreateListener: ViewHolderCreateListener<in VH>? = null

    private var holderBindListener: ViewHolderBindListener<in VH>? = null

    private var layoutFactory: LayoutFactory? = null

    /**
     * Local list that getItem reads, filled by putItems from the secondary constructor or from
     * updateItems. It is separate from the PagedList held by the PagedListAdapter base class.
     */
    internal val items: MutableList<T> = ArrayList()

    internal val itemTypes: MutableMap<KClass<*>?, ItemType> = LinkedHashMap()

    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    constructor(context: Context, items: List<T>?, itemCallback: DiffUtil.ItemCallback<T>) : this(context, itemCallback) {
        if (items != null) putItems(items)
    }

    override fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return if (hasStableIds()) {
            (getItem(position).hashCode() + position).toLong()
        } else {
            // Without stable ids this defers to RecyclerView.Adapter's default, which returns
            // RecyclerView.NO_ID unless overridden.
            super.getItemId(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Resolution order: an exact-class match in itemTypes wins, then the layout factory by
        // position, and otherwise a RuntimeException is thrown.
        val itemType = itemTypes[getItem(position)::class] ?: return layoutFactory?.getLayoutId(position) ?: throw RuntimeException("Could not found the specified class")
        return itemType.itemLayoutId
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so subclasses can reach the view this adapter is attached to.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared so the adapter stops holding the view once it is detached.
        this.recyclerView = null
    }

    /**
     * The listener is stored contravariantly and recast to VH here with an unchecked cast, for use
     * by the internal extension functions.
     */
    @Suppress("UNCHECKED_CAST")
    internal var innerClickListener: ClickListener<VH>?
        get() = clickListener as ClickListener<VH>?
        set(value) {
            clickListener = value
        }

    @Suppress("UNCHECKED_CAST")
    internal var innerHolderBindListener: ViewHolderBindListener<VH>?
        get() = holderBindListener as ViewHolderBindListener<VH>?
        set(value) {
            holderBindListener = value
        }

    @Suppress("UNCHECKED_CAST")
    internal var innerHolderCreateListener: ViewHolderCreateListener<VH>?
        get() = holderCreateListener as ViewHolderCreateListener<VH>?
        set(value) {
            holderCreateListener = value
        }

    internal var innerLayoutFactory: LayoutFactory?
        get() = layoutFactory
        set(value) {
            layoutFactory = value
        }

    @Suppress("UNCHECKED_CAST")
    internal var innerLongClickListener: LongClickListener<VH>?
        get() = longClickListener as LongClickListener<VH>?
        set(value) {
            longClickListener = value
        }

    /**
     * Overridable hook that by default returns the same item getItem reads from the local list.
     */
    open fun onGetItem(position: Int): T = getItem(position)

    /**
     * Replaces any bind listener set earlier, including one set through the holderBindListener
     * extensions, and returns this adapter for chaining.
     */
    open fun setHolderBindListener(block: ViewHolderBindListener<in VH>): AbsPagedListAdapter<T, VH> {
        holderBindListener = block
        return this
    }

    open fun setLayoutFactory(layoutFactory: LayoutFactory): AbsPagedListAdapter<T, VH> {
        this.layoutFactory = layoutFactory
        return this
    }

    /**
     * A null list is ignored. Otherwise the items go through putItems, the same path the secondary
     * constructor uses.
     */
    open fun updateItems(items: List<T>?) {
        if (items != null) putItems(items)
    }
}
