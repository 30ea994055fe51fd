/*
 * Receives a click on an adapter item with its holder and position.
 */
package com.lib.adapter.interfaces;

public interface ClickListener<VH> {
    void onClick(VH holder, int position);
}
