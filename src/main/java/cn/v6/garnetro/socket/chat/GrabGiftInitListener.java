/*
 * Single callback carrying the grab-gift initialisation flag as a boxed Boolean, which the type
 * allows to be null.
 */
package cn.v6.garnetro.socket.chat;

/**
 * 抢礼物活动初始化
 */
public interface GrabGiftInitListener {
    void onInit(Boolean isInit);
}
