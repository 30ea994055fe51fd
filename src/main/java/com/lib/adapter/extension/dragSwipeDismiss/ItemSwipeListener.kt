/*
 * Told which adapter position was swiped and in which direction.
 */
package com.lib.adapter.extension.dragSwipeDismiss

interface ItemSwipeListener {
    fun onItemSwipe(position: Int, direction: Int)
}
