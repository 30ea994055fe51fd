/*
 * Socket message whose content field carries the parsed GiftPkBean.
 */
package cn.v6.garnetro.pk.bean;

import com.common.bus.BaseMsg;

/**
 * 礼物pk消息 1527
 */
public class GiftPkMsgBean extends BaseMsg {
    public GiftPkBean content;
}
