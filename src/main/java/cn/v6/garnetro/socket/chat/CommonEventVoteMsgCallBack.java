/*
 * Receives a common-event vote status message as its unparsed content text.
 */
package cn.v6.garnetro.socket.chat;

/**
 * 通用活动投票状态回调，content为消息原文
 */
public interface CommonEventVoteMsgCallBack {
    void onCommonEventStatus(String content);
}
