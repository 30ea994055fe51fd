/*
 * Reads the top-level "content" field as a plain string, falling back to optString's default when
 * it is absent, and processCallBack passes that string unchanged to
 * RadioMsgListener.receiveRadioRefuse.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对方已拒绝上麦
 */
public class RadioRefuseManager extends CommonMessageBeanManager<String, RadioMsgListener> {
    @Override
    public String onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        return json.optString("content");
    }

    @Override
    public void processCallBack(String t, RadioMsgListener callBack) {
        callBack.receiveRadioRefuse(t);
    }
}
