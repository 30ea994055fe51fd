package com.lib.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewBindingHolder<B : ViewDataBinding>(
    @get:JvmName("getDataBinding") val binding: B
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * For Java callers: the binding as the binding class of the layout the holder was made from.
     */
    @Suppress("UNCHECKED_CAST")
    fun <V : ViewDataBinding> getBinding(): V = binding as V
}
