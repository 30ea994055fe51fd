/*
 * Receives the clicked banner item and its pager position.
 */
package cn.v6.garnetro.interfaces;

/**
 * 大厅banner点击回调
 */
public interface HallBannerCallback<T> {
    void onClickBannerItem(T itemValue, int pagerPosition);
}
