package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 疑似卡顿时发送消息
 */

public class PlayExceptionEvent extends BaseEvent{
}
