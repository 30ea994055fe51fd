/*
 * Reads "content" as a string to satisfy the base class, but processCallBack calls receivePay with
 * no arguments, so the listener learns only that the message arrived.
 */
package cn.v6.garnetro.socket.chatreceiver.videochat;

import cn.v6.garnetro.socket.chat.VideoChatMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话已支付
 */
public class VoiceChatPayManager extends CommonMessageBeanManager<String, VideoChatMsgListener> {
    @Override
    public String onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        return json.optString("content");
    }

    @Override
    public void processCallBack(String t, VideoChatMsgListener callBack) {
        callBack.receivePay();
    }
}
