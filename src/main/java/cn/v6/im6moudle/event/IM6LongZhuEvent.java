package cn.v6.im6moudle.event;

import com.common.bus.BaseEvent;

/**
 * 会话页请求龙珠
 */
public class IM6LongZhuEvent extends BaseEvent {
}
