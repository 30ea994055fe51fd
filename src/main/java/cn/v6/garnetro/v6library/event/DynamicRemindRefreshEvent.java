package cn.v6.garnetro.v6library.event;

/**
 * 动态提醒需要刷新
 */
public class DynamicRemindRefreshEvent {

}
