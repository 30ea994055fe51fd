/*
 * Told when a dragged item moves between two adapter positions.
 */
package com.lib.adapter.extension.dragSwipeDismiss

interface ItemDragListener {
    fun onItemDrag(from: Int, target: Int)
}
