package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.WealthLevelNoticeBean;

/**
 * 用户财富等级发生变化的通知返回
 *
 */
public interface WealthLevelNoticeCallback {
    /**
     * socket收到用户财富等级发生变化的通知返回
     */
    void onWealthLevelNotice(WealthLevelNoticeBean wealthLevelNoticeBean);
}
