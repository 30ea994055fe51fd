package com.lib.adapter.interfaces;

/**
 * Gives the layout id (used as the view type) of the item at a position.
 */
public interface LayoutFactory extends Factory {
    int getLayoutId(int position);
}
