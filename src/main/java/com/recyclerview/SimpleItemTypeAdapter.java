/*
 * Adapts a list drawn with one layout: the constructor registers a single delegate under key 0
 * that accepts every item and forwards binding to the abstract convert, so a subclass only writes
 * the bind.
 */
package com.recyclerview;

import android.content.Context;
import android.view.View;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A MultiItemTypeAdapter with one item type: every item is drawn from layoutId by {@link #convert}.
 */
public abstract class SimpleItemTypeAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public SimpleItemTypeAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                // Returns the constructor argument, not mLayoutId, so changing that field later
                // does not change what is inflated.
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                SimpleItemTypeAdapter.this.convert(holder, t, position);
            }

            @Override
            public void onViewHolderCreate(ViewHolder holder, View itemView) {
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public SimpleItemTypeAdapter<T> setEmptyView(View view) {
        super.setEmptyView(view);
        return this;
    }
}
