/*
 * On call disconnect, extracts the other side's tuid from the content object and passes it to
 * disconnectCall on each call listener.
 */
package cn.v6.garnetro.socket.chatreceiver.call;

import cn.v6.garnetro.socket.chat.CallSocketListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连麦断开，回调对方id
 */
public class CallDisconnectManager extends CommonMessageBeanManager<String, CallSocketListener> {
    @Override
    public String onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // Throws if content is missing or is not a JSON object; a missing tuid yields an empty
        // string instead of an error.
        return json.getJSONObject("content").optString("tuid");
    }

    @Override
    public void processCallBack(String t, CallSocketListener callBack) {
        callBack.disconnectCall(t);
    }
}
