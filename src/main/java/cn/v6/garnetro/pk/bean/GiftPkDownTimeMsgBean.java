/*
 * Socket message whose content field carries the parsed GiftPkDownTimeBean.
 */
package cn.v6.garnetro.pk.bean;

import com.common.bus.BaseMsg;

/**
 * 礼物pk降时消息 817
 */
public class GiftPkDownTimeMsgBean extends BaseMsg {
    public GiftPkDownTimeBean content;
}
