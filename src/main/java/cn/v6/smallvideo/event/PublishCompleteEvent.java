package cn.v6.smallvideo.event;

/**
 * 短视频发布完成
 */
public class PublishCompleteEvent {
}
