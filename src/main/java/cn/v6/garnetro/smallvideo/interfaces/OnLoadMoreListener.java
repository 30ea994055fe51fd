/*
 * The single callback takes no arguments, so any page state has to live in the implementer.
 */
package cn.v6.garnetro.smallvideo.interfaces;

/**
 * 列表滑到底部时加载下一页
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
