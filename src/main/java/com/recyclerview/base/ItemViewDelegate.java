package com.recyclerview.base;

import android.view.View;

/**
 * One item type of a MultiItemTypeAdapter: its layout, which items it takes and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

    /**
     * Called once when the holder for this type is created.
     */
    void onViewHolderCreate(ViewHolder holder, View itemView);
}
