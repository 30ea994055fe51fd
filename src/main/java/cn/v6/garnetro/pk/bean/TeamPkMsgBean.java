/*
 * Socket message whose content field carries the parsed TeamPkBean.
 */
package cn.v6.garnetro.pk.bean;

import com.common.bus.BaseMsg;

/**
 * 团队pk消息 1545
 */
public class TeamPkMsgBean extends BaseMsg {
    public TeamPkBean content;
}
