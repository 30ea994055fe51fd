package com.lib.adapter.extension.dragSwipeDismiss

/**
 * Sets the block as the adapter's drag listener. apply returns the adapter, so calls can chain.
 */
fun <T, Adapter : DragAndSwipeRecyclerViewAdapter<T>> Adapter.dragListener(block: (from: Int, target: Int) -> Unit) = apply {
    innerDragListener = object : ItemDragListener {
        override fun onItemDrag(from: Int, target: Int) {
            block(from, target);
        }
    };
}

/**
 * The block receives the swiped position and the swipe direction.
 */
fun <T, Adapter : DragAndSwipeRecyclerViewAdapter<T>> Adapter.swipeListener(block: (from: Int, target: Int) -> Unit) = apply {
    innerSwipeListener = object : ItemSwipeListener {
        override fun onItemSwipe(position: Int, direction: Int) {
            block(position, direction);
        }
    };
}
