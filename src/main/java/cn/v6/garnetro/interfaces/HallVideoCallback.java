/*
 * Video item callback to show more videos or one item's anchor.
 */
package cn.v6.garnetro.interfaces;

/**
 * 大厅视频条目回调
 */
public interface HallVideoCallback<T> {
    void showMoreVideo();

    void showVideoAnchor(T bean);
}
