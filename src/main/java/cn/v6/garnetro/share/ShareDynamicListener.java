/*
 * Single no-argument callback, so implementers can't tell success from failure.
 */
package cn.v6.garnetro.share;

/**
 * 分享到动态结束（成功或失败）后的回调
 */
public interface ShareDynamicListener {

    void onStartLive();
}
