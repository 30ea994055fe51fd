/*
 * Registers a class-to-layout mapping on a PagingBindingAdapter, optionally with the binding
 * variable that receives the item; each call returns the adapter so registrations chain.
 */
@file:JvmName("PagingBindingAdapterKt")

package com.lib.adapter

import androidx.annotation.LayoutRes

import kotlin.reflect.KClass

fun <T : Any, Adapter : PagingBindingAdapter<T>> Adapter.match(kClass: KClass<*>, @LayoutRes itemLayoutId: Int) = apply {
    itemTypes[kClass] = ItemType(itemLayoutId, INVALID)
}

fun <T : Any, Adapter : PagingBindingAdapter<T>> Adapter.match(
    kClass: KClass<*>,
    @LayoutRes itemLayoutId: Int,
    variableId: Int
) = apply {
    itemTypes[kClass] = ItemType(itemLayoutId, variableId)
}
