/*
 * Single-method listener that reports playback state changes as an int code.
 */
package cn.v6.garnetro.surfaceanim.animinterface;

/**
 * 动画播放状态(1:开始播放 2:结束播放)
 */
public interface IOnAnimDrawListener {

    void onDrawState(int state);
}
