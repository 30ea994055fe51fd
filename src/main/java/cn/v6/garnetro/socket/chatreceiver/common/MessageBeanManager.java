/*
 * Base for chat messages. The list overload of processMessageBean parses once through the
 * two-argument overload, then calls processCallBack for each chat callback in order. Both hooks
 * have defaults: the parser returns null and the callback hook does nothing.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间聊天消息解析管理器：先把消息解析成bean，再交给每个聊天回调
 */
public abstract class MessageBeanManager<T> {

    /**
     * 解析消息
     */
    public T processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // A subclass that keeps this default sends null to every processCallBack.
        return null;
    }

    /**
     * 通知一个回调
     */
    public void processCallBack(T t, ChatMsgSocketCallBack callBack) {
    }

    public void processMessageBean(JSONObject contentJson, int typeID, List<ChatMsgSocketCallBack> list) throws JSONException {
        T t = processMessageBean(contentJson, typeID);
        for (ChatMsgSocketCallBack callBack : list) {
            processCallBack(t, callBack);
        }
    }
}
