package cn.v6.garnetro.smallvideo.event;

/**
 * 当前播放的短视频已删除
 */
public class DeleteSmallVideoEvent {
}
