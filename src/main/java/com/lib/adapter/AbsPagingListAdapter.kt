/*
 * Adds fluent configuration to AbsPagedListAdapter subclasses through extension functions. Each
 * function wraps a lambda in the matching listener or factory interface and stores it in the
 * adapter's internal property. It then returns the receiver typed as its own Adapter type, so a
 * chain keeps the concrete subclass. match fills itemTypes, which getItemViewType consults before
 * the layout factory.
 */
package com.lib.adapter

import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.LongClickListener
import com.lib.adapter.interfaces.ViewHolderBindListener
import com.lib.adapter.interfaces.ViewHolderCreateListener
import kotlin.reflect.KClass

/**
 * Installs this adapter on the view and returns it, so configuration can continue after attaching.
 */
fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsPagedListAdapter<T, VH>, RV : RecyclerView> Adapter.attach(rv: RV): Adapter {
    rv.adapter = this
    return this
}

fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsPagedListAdapter<T, VH>> Adapter.clickListener(block: (holder: VH, position: Int) -> Unit): Adapter {
    innerClickListener = object : ClickListener<VH> {
        override fun onClick(holder: VH, position: Int) {
            block.invoke(holder, position)
        }
    }
    return this
}

fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsPagedListAdapter<T, VH>> Adapter.holderBindListener(block: (holder: VH, position: Int, payloads: List<Any?>?) -> Unit): Adapter {
    innerHolderBindListener = object : ViewHolderBindListener<VH> {
        // The payloads list is passed to the block as received, and it may be null.
        override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any?>?) {
            block.invoke(holder, position, payloads)
        }
    }
    return this
}

fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsPagedListAdapter<T, VH>> Adapter.holderBindListener(block: (holder: VH, position: Int) -> Unit): Adapter {
    innerHolderBindListener = object : ViewHolderBindListener<VH> {
        override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any?>?) {
            // Payloads are dropped, so the block cannot tell a partial rebind from a full one.
            block.invoke(holder, position)
        }
    }
    return this
}

fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsPagedListAdapter<T, VH>> Adapter.holderCreateListener(block: (holder: VH) -> Unit): Adapter {
    innerHolderCreateListener = object : ViewHolderCreateListener<VH> {
        override fun onCreateViewHolder(holder: VH) {
            block.invoke(holder)
        }
    }
    return this
}

fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsPagedListAdapter<T, VH>> Adapter.layoutFactory(block: (position: Int) -> Int): Adapter {
    // Replaces any factory set earlier. Its result is used only for items whose class has no match
    // entry.
    innerLayoutFactory = object : LayoutFactory {
        override fun getLayoutId(position: Int): Int {
            return block.invoke(position)
        }
    }
    return this
}

fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsPagedListAdapter<T, VH>> Adapter.longClickListener(block: (holder: VH, position: Int) -> Unit): Adapter {
    innerLongClickListener = object : LongClickListener<VH> {
        override fun onLongClick(holder: VH, position: Int): Boolean {
            block.invoke(holder, position)
            // Always returns false after the block runs, reporting the long click as not consumed.
            return false
        }
    }
    return this
}

fun <T : Any, VH : RecyclerView.ViewHolder, Adapter : AbsPagedListAdapter<T, VH>> Adapter.match(kClass: KClass<*>, itemLayoutId: Int): Adapter {
    // Registering the same class again overwrites its layout id. Lookups use the exact class, so
    // each subclass needs its own entry.
    itemTypes[kClass] = ItemType(itemLayoutId)
    return this
}
