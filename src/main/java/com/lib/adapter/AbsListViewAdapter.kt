/*
 * Supplies a BaseAdapter base for AbsListView widgets that keeps its own item list and picks each
 * row's view type from the item's runtime class. getItemViewType first looks the item's exact
 * class up in itemTypes, then asks the layout factory by position, and throws if neither gives an
 * answer. Click, long-click, create and bind listeners are stored privately with an `in VH` type
 * and reached through internal properties typed as VH. Subclasses supply the holder logic through
 * onCreateViewHolder and onBindViewHolder.
 */
package com.lib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.BaseAdapter
import com.lib.adapter.extension.putItems
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.Factory
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.LongClickListener
import com.lib.adapter.interfaces.ViewHolderBindListener
import com.lib.adapter.interfaces.ViewHolderCreateListener
import kotlin.reflect.KClass

abstract class AbsListViewAdapter<T : Any, VH>(context: Context) : BaseAdapter() {

    private var clickListener: ClickListener<in VH>? = null

    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    private var holderBindListener: ViewHolderBindListener<in VH>? = null

    private var holderCreateListener: ViewHolderCreateListener<in VH>? = null

    private var layoutFactory: LayoutFactory? = null

    private var longClickListener: LongClickListener<in VH>? = null

    /**
     * Backing list that getItem indexes directly, so any position passed in must be below its
     * size. It is filled through the putItems extension, including from the secondary constructor.
     */
    internal var items: MutableList<T> = ArrayList()

    /**
     * Maps an item's exact runtime class to its ItemType. getItemViewType checks this map before
     * falling back to the layout factory.
     */
    internal var itemTypes: MutableMap<KClass<*>?, ItemType> = LinkedHashMap()

    constructor(context: Context, items: List<T>?) : this(context) {
        if (items != null) putItems(items)
    }

    override fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // With stable ids the id is hashCode plus position, added as Int and only then widened, so
        // it can wrap: hashCode Int.MAX_VALUE at position 1 gives Int.MIN_VALUE. BaseAdapter
        // reports no stable ids unless a subclass overrides hasStableIds; without them the id is
        // just the position.
        return if (hasStableIds()) {
            (getItem(position).hashCode() + position).toLong()
        } else {
            position.toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The lookup uses the exact class, so an item whose class only extends a registered class
        // is not matched. Example: a class registered with layout id L yields L for all its items.
        // An unregistered class with no layout factory throws.
        val itemType = itemTypes[getItem(position)::class] ?: return layoutFactory?.getLayoutId(position) ?: throw RuntimeException("Could not found the specified class")
        return itemType.itemLayoutId
    }

    /**
     * Listeners are stored as `in VH` so one written for a supertype of VH can be held. The getter
     * recasts it to VH for internal callers, and the cast is unchecked.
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

    abstract fun onCreateViewHolder(holder: VH)

    abstract fun onBindViewHolder(position: Int, item: T, holder: VH)

    fun setFactory(factory: Factory) {
        // Any Factory that is not a LayoutFactory is dropped without error, leaving the current
        // layout factory in place.
        if (factory is LayoutFactory) layoutFactory = factory
    }
}
