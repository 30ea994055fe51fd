/*
 * Forwards the content field of a user card update message, unchanged as a string, to
 * updateUserCard on each chat callback.
 */
package cn.v6.garnetro.socket.chatreceiver.acepartner;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户工牌更新
 */
public class UserCardUpdateManager extends CommonMessageBeanManager<String, ChatMsgSocketCallBack> {
    @Override
    public String onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when content is absent, which stops the dispatch before
        // any callback runs.
        return json.getString("content");
    }

    @Override
    public void processCallBack(String t, ChatMsgSocketCallBack callBack) {
        callBack.updateUserCard(t);
    }
}
