/*
 * Reads the refusing user's uid from a refused-invitation message and passes it to a
 * MultiCallMsgListener.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user who refused the invitation, read from content.uid.
 */
public class MultiRefusdInvitedManager extends CommonMessageBeanManager<String,MultiCallMsgListener> {

    @Override
    public String onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // getJSONObject throws JSONException when content is missing, while optString yields an
        // empty string when uid is missing, so such a message reaches the listener with an empty
        // uid.
        return contentJson.getJSONObject("content").optString("uid");
    }

    @Override
    public void processCallBack(String uid, MultiCallMsgListener callBack) {
        callBack.onReciveRefusedInviteMsg(uid);
    }
}
