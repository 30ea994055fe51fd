/*
 * Reads the top-level "content" as a plain string, falling back to optString's default when
 * missing, and forwards it unchanged to VideoChatMsgListener.receiveNullResponse.
 */
package cn.v6.garnetro.socket.chatreceiver.videochat;

import cn.v6.garnetro.socket.chat.VideoChatMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单无人应答
 */
public class NullResponseOrderManager extends CommonMessageBeanManager<String, VideoChatMsgListener> {
    @Override
    public String onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        return json.optString("content");
    }

    @Override
    public void processCallBack(String t, VideoChatMsgListener callBack) {
        callBack.receiveNullResponse(t);
    }
}
