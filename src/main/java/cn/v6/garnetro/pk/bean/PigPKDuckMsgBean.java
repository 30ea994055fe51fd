/*
 * A bus message whose public content field carries a PigPkDuckBean and may be null.
 */
package cn.v6.garnetro.pk.bean;

import com.common.bus.BaseMsg;

/**
 * 小猪PK鸭子消息
 */
public class PigPKDuckMsgBean extends BaseMsg {
    public PigPkDuckBean content;
}
