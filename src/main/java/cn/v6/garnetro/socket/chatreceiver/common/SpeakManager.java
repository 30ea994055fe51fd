/*
 * Reads the speaking permission state, authKey and priv, from the nested "content" object into an
 * AuthKeyBean. It reports the bean to the chat callback only when priv is non-empty.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import android.text.TextUtils;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import com.v6.room.bean.AuthKeyBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakManager  extends MessageBeanManager<AuthKeyBean> {
    @Override
    public void processCallBack(AuthKeyBean authKeyBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        // TextUtils.isEmpty treats both null and "" as empty, so a message with an empty priv is
        // dropped without any callback.
        if (!TextUtils.isEmpty(authKeyBean.getPriv())) {
            chatMsgSocketCallBack.onReceiveSpeakState(authKeyBean);
        }
    }

    @Override
    public AuthKeyBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        AuthKeyBean mSpeakWanMicBean = new AuthKeyBean();
        mSpeakWanMicBean.setTypeId(typeID);
        JSONObject content = contentJson.getJSONObject("content");
        // getString throws JSONException when either key is missing.
        mSpeakWanMicBean.setAuthKey(content.getString("authKey"));
        mSpeakWanMicBean.setPriv(content.getString("priv"));
        return mSpeakWanMicBean;
    }
}
