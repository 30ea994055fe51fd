package com.recyclerview.base;

import java.util.List;

/**
 * A delegate that can refresh part of an item when the adapter is notified with a payload.
 */
public interface PartItemViewDelegate<T> extends ItemViewDelegate<T> {

    void itemUpdate(ViewHolder holder, T t, int position, List<Object> payloads);
}
