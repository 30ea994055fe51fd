package com.lib.adapter

import androidx.recyclerview.widget.RecyclerView
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.LongClickListener
import com.lib.adapter.interfaces.ViewHolderBindListener
import com.lib.adapter.interfaces.ViewHolderCreateListener
import kotlin.reflect.KClass

/**
 * Sets this adapter on the RecyclerView and returns it so setup calls can be chained.
 */
fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>, RV : RecyclerView> Adapter.attach(rv: RV): Adapter {
    rv.adapter = this
    return this
}

/**
 * Maps an item class to its layout with variableId 0. Matching the same class again replaces the
 * earlier layout.
 */
fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.match(kClass: KClass<*>, itemLayoutId: Int): Adapter {
    itemTypes[kClass] = ItemType(itemLayoutId)
    return this
}

/**
 * Only one create listener is kept; a later call replaces the earlier one.
 */
fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.holderCreateListener(block: (VH) -> Unit): Adapter {
    innerHolderCreateListener = object : ViewHolderCreateListener<VH> {
        override fun onCreateViewHolder(vh: VH) {
            block.invoke(vh)
        }
    }
    return this
}

/**
 * Shares one slot with the payload overload, so the last call wins. This form drops the payloads.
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
 * The wrapper always returns false, so the long press is never reported as consumed, whatever the
 * block does.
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
 * The block maps an adapter position to a layout resource id.
 */
fun <T, VH : RecyclerView.ViewHolder?, Adapter : AbsRecyclerViewAdapter<T, VH>> Adapter.layoutFactory(block: (adapterPosition: Int) -> Int): Adapter {
    innerLayoutFactory = object : LayoutFactory {
        override fun getLayoutId(adapterPosition: Int): Int {
            return block.invoke(adapterPosition)
        }
    }
    return this
}
