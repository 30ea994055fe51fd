package cn.v6.giftanim.bean;

import com.common.bus.BaseEvent;

/**
 * 点击了正在播放的礼物动画
 */
public class GiftClickEvent extends BaseEvent {
}
