package cn.v6.garnetro.v6library.event;

/**
 * 视频聊天首页需要刷新
 */
public class VideoChatIndexEvent {

}
