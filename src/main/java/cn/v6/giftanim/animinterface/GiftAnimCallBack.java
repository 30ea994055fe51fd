/*
 * Start and end notifications for dynamic gift animations, keyed by player tag.
 */
package cn.v6.giftanim.animinterface;

/**
 * 礼物动画开始/结束回调，tag标明播放器(如 "--svga"、"--lottie")
 */
public interface GiftAnimCallBack {

    void onAnimDynamicStart(String tag);

    void onAnimDynamicEnd(String tag);
}
