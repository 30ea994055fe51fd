package cn.v6.garnetro.event;

/**
 * 小视频未读数变化
 */
public class SmallVideoUnreadEvent {
}
