package cn.v6.garnetro.v6library.event;

/**
 * 私聊设置已改
 */
public class PrivateChatSettingEvent {

}
