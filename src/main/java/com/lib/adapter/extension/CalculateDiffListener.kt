package com.lib.adapter.extension

/**
 * Tells the adapter how to compare its old and new items when they are updated.
 */
interface CalculateDiffListener<T> {

    fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    fun areContentsTheSame(oldItem: T, newItem: T): Boolean
}
