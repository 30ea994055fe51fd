/*
 * Callback for a long click on a holder at a position, returning a boolean.
 */
package com.lib.adapter.interfaces;

public interface LongClickListener<VH> {
    boolean onLongClick(VH holder, int position);
}
