package cn.v6.garnetro.v6library.event;

/**
 * 刷新等待接听的视频聊天
 */
public class UpdateWaitingAcceptView {

}
