/*
 * Callback that receives a holder once it has been created.
 */
package com.lib.adapter.interfaces;

public interface ViewHolderCreateListener<VH> {
    void onCreateViewHolder(VH holder);
}
