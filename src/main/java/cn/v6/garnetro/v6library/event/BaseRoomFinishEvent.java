package cn.v6.garnetro.v6library.event;

/**
 * 关闭直播间
 */
public class BaseRoomFinishEvent {

}
