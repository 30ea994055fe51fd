/*
 * Parses a socket message once and notifies many listeners. A subclass turns the JSON into one
 * bean in onProcessMessageBean. processMessageBean then hands that same bean to each listener
 * through processCallBack, whose default does nothing.
 */
package cn.v6.garnetro.socket.chatreceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用消息解析管理器：先把消息解析成bean，再交给每个监听者
 *
 * @param <T> 消息bean
 * @param <C> 监听者
 */
public abstract class CommonMessageBeanManager<T, C> {

    /**
     * 解析消息
     */
    public abstract T onProcessMessageBean(JSONObject json, int typeId) throws JSONException;

    /**
     * 通知一个监听者
     */
    public void processCallBack(T messageBean, C callBack) {
    }

    public void processMessageBean(JSONObject json, int typeId, List<C> callBacks) throws JSONException {
        // Parsing happens before the loop, so a JSONException reaches the caller and no listener
        // is notified. An empty list is still parsed but notifies nobody.
        T messageBean = onProcessMessageBean(json, typeId);
        for (C callBack : callBacks) {
            processCallBack(messageBean, callBack);
        }
    }
}
