/*
 * Holds a RecyclerView adapter's shared state and the chained setup calls that fill it. Each
 * extension function writes one field or map entry and returns the adapter itself, so match,
 * layoutFactory and the listener setters can be chained and ended with attach. getItemViewType
 * reads what match and layoutFactory stored, so together they must cover every item before the
 * list asks for view types, or it throws. The inner properties hand the stored listeners to module
 * code typed to VH.
 */
package com.lib.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.extension.putItems
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.LongClickListener
import com.lib.adapter.interfaces.ViewHolderBindListener
import com.lib.adapter.interfaces.ViewHolderCreateListener
import kotlin.reflect.KClass

/**
 * Base for RecyclerView adapters. Items live in the adapter's own list, and each item's view type
 * is the layout id matched to its class, or the layout factory's answer for its position.
 */
abstract class AbsRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder?>(context: Context, items: List<T>?) : RecyclerView.Adapter<VH>() {

    /**
     * Stored with in-variance so a listener written for a supertype of VH is accepted; the
     * matching inner property casts it back for callers.
     */
    private var clickListener: ClickListener<in VH>? = null

    private var longClickListener: LongClickListener<in VH>? = null

    private var holderCreateListener: ViewHolderCreateListener<in VH>? = null

    private var holderBindListener: ViewHolderBindListener<in VH>? = null

    private var layoutFactory: LayoutFactory? = null

    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    internal var items: MutableList<T> = ArrayList()

    /**
     * Keyed by exact runtime class, so an item of a subclass of a matched class is not found here
     * and falls through to the layout factory.
     */
    internal val itemTypes: MutableMap<KClass<*>?, ItemType> = LinkedHashMap()

    init {
        // A null items argument leaves the list empty instead of failing.
        if (items != null) putItems(items)
    }

    /**
     * Positions outside 0 until items.size throw from the list itself.
     */
    open fun getItem(position: Int): T = items[position]

    override fun getItemViewType(position: Int): Int {
        // The exact runtime class is looked up first; unregistered classes go to the layout factory.
        val item = getItem(position)
        // Example: with String matched to layout A and a factory returning B, a String item yields
        // A while an Int or null item yields B; with no factory set, the Int item throws.
        val itemType = (if (item == null) null else itemTypes[(item as Any)::class])
            ?: return layoutFactory?.getLayoutId(position) ?: throw RuntimeException("Could not found the specified class")
        return itemType.itemLayoutId
    }

    /**
     * The cast only restores the VH type argument; the stored listener accepts VH or a supertype,
     * so calling it with a VH holder fits what it takes.
     */
    @Suppress("UNCHECKED_CAST")
    internal var innerClickListener: ClickListener<VH>?
        get() = clickListener as ClickListener<VH>?
        set(value) {
            clickListener = value
        }

    @Suppress("UNCHECKED_CAST")
    internal var innerLongClickListener: LongClickListener<VH>?
        get() = longClickListener as LongClickListener<VH>?
        set(value) {
            longClickListener = value
        }

    @Suppress("UNCHECKED_CAST")
    internal var innerHolderCreateListener: ViewHolderCreateListener<VH>?
        get() = holderCreateListener as ViewHolderCreateListener<VH>?
        set(value) {
            holderCreateListener = value
        }

    @Suppress("UNCHECKED_CAST")
    internal var innerHolderBindListener: ViewHolderBindListener<VH>?
        get() = holderBindListener as ViewHolderBindListener<VH>?
        set(value) {
            holderBindListener = value
        }

    internal var innerLayoutFactory: LayoutFactory?
        get() = layoutFactory
        set(value) {
            layoutFactory = value
        }
}

/**
 * Assigns this adapter to the RecyclerView and returns it, so it can close a setup chain.
 */
fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>, RV : RecyclerView> Adapter.attach(rv: RV): Adapter {
    rv.adapter = this
    return this
}

/**
 * Records the class-to-layout pairing with variableId 0; matching the same class again overwrites
 * the earlier layout.
 */
fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.match(kClass: KClass<*>, itemLayoutId: Int): Adapter {
    itemTypes[kClass] = ItemType(itemLayoutId)
    return this
}

fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.holderCreateListener(block: (VH) -> Unit): Adapter {
    innerHolderCreateListener = object : ViewHolderCreateListener<VH> {
        override fun onCreateViewHolder(vh: VH) {
            block.invoke(vh)
        }
    }
    return this
}

/**
 * Both overloads write the same field, so whichever runs last is the one called; this one drops
 * the payloads.
 */
fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.holderBindListener(block: (VH, adapterPosition: Int) -> Unit): Adapter {
    innerHolderBindListener = object : ViewHolderBindListener<VH> {
        override fun onBindViewHolder(vh: VH, adapterPosition: Int, payloads: List<Any?>?) {
            block.invoke(vh, adapterPosition)
        }
    }
    return this
}

fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.holderBindListener(block: (VH, adapterPosition: Int, payloads: List<Any?>?) -> Unit): Adapter {
    innerHolderBindListener = object : ViewHolderBindListener<VH> {
        override fun onBindViewHolder(vh: VH, adapterPosition: Int, payloads: List<Any?>?) {
            block.invoke(vh, adapterPosition, payloads)
        }
    }
    return this
}

fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.clickListener(block: (VH, adapterPosition: Int) -> Unit): Adapter {
    innerClickListener = object : ClickListener<VH> {
        override fun onClick(vh: VH, adapterPosition: Int) {
            block.invoke(vh, adapterPosition)
        }
    }
    return this
}

/**
 * The wrapper runs the block and then returns false, reporting the long press as not consumed.
 */
fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.longClickListener(block: (VH, adapterPosition: Int) -> Unit): Adapter {
    innerLongClickListener = object : LongClickListener<VH> {
        override fun onLongClick(vh: VH, adapterPosition: Int): Boolean {
            block.invoke(vh, adapterPosition)
            return false
        }
    }
    return this
}

/**
 * Only consulted for null items or items whose class has no match; the returned number is used
 * directly as the view type and layout id.
 */
fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.layoutFactory(block: (adapterPosition: Int) -> Int): Adapter {
    innerLayoutFactory = object : LayoutFactory {
        override fun getLayoutId(adapterPosition: Int): Int {
            return block.invoke(adapterPosition)
        }
    }
    return this
}
