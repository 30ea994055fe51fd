/*
 * Pulls the rid field from the nested content object of one socket message and hands that string
 * to the listener. The payload is a single value, so no bean is built.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room whose list must be reloaded, read from content.rid.
 */
public class MultiRefreshRoomManager extends CommonMessageBeanManager<String,MultiCallMsgListener> {

    @Override
    public String onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // A missing content object throws JSONException, whereas a missing rid yields an empty
        // value instead.
        return contentJson.getJSONObject("content").optString("rid");
    }

    @Override
    public void processCallBack(String rid, MultiCallMsgListener callBack) {
        // The rid is passed through unchecked.
        callBack.onReciveRefreshRoomMsg(rid);
    }
}
