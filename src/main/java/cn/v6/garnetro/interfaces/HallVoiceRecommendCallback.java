/*
 * Voice recommend item callback to show more or to open one anchor.
 */
package cn.v6.garnetro.interfaces;

/**
 * 大厅语音推荐条目回调
 */
public interface HallVoiceRecommendCallback<T> {
    void showMore();

    void showVoiceAnchor(T bean);
}
