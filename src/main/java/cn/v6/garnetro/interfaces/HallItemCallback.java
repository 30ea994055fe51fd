/*
 * Single-method click callback that receives the clicked item.
 */
package cn.v6.garnetro.interfaces;

/**
 * 大厅条目点击回调
 */
public interface HallItemCallback<T> {
    void onItemClick(T bean);
}
