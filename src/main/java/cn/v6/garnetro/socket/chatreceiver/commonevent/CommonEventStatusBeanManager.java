/*
 * Implements SocketReceiverable for a single callback: the content field of a vote status message
 * is handed as text to onCommonEventStatus, and getString throws if it is absent.
 */
package cn.v6.garnetro.socket.chatreceiver.commonevent;

import cn.v6.garnetro.socket.chat.CommonEventVoteMsgCallBack;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用活动投票状态
 */
public class CommonEventStatusBeanManager implements SocketReceiverable<CommonEventVoteMsgCallBack> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeID, CommonEventVoteMsgCallBack callBack) throws JSONException {
        callBack.onCommonEventStatus(contentJson.getString("content"));
    }
}
