/*
 * Receives the selected tag when the anchor tab switches.
 */
package cn.v6.garnetro.interfaces;

/**
 * 大厅主播标签切换回调
 */
public interface HallAnchorTabCallback<T> {
    void updateTab(T tag);
}
