package cn.v6.im6moudle.event;

import com.common.bus.BaseEvent;

/**
 * 点击群公告消息，打开群公告
 */
public class OpenGroupAnnouncementEvent extends BaseEvent {
}
