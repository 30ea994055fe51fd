package cn.v6.garnetro.v6library.event;

/**
 * 视频开始或结束播放，事件名为 video_playing 或 video_ending
 */
public class VideoPlayingEvent {

}
