package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 从会话页去群资料页，经 V6RxBus 发送
 */
public class IM6PageToGroupInfoEvent extends BaseEvent {

}
