package cn.v6.im6moudle.event;

import com.common.bus.BaseEvent;

/**
 * 会话页打开“喜欢你”礼物
 */
public class IM6LoveYouEvent extends BaseEvent {
}
