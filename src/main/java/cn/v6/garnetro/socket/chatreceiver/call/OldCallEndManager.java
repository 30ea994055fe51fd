/*
 * Signals the end of an old-style call to each call listener.
 */
package cn.v6.garnetro.socket.chatreceiver.call;

import cn.v6.garnetro.socket.chat.CallSocketListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版连麦结束
 */
public class OldCallEndManager extends CommonMessageBeanManager<String, CallSocketListener> {
    @Override
    public String onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // content is read leniently with optString, but receiveOldCallEnd takes no argument, so
        // this value is not passed to listeners.
        return json.optString("content");
    }

    @Override
    public void processCallBack(String t, CallSocketListener callBack) {
        callBack.receiveOldCallEnd();
    }
}
