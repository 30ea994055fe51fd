/*
 * Reads the string in a general event float message's content field. processCallBack runs the base
 * handling and then signals the callback to refresh the float.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.GeneralEventFloatCallBack;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用事件浮窗数据解析、分发回调
 *
 * @see GeneralEventFloatCallBack
 */
public class GeneralEventFloatManager extends CommonMessageBeanManager<String, GeneralEventFloatCallBack> {
    @Override
    public String onProcessMessageBean(JSONObject jsonObject, int typeId) throws JSONException {
        // getString throws JSONException when content is missing, so nothing reaches the callback
        // for such a message.
        return jsonObject.getString("content");
    }

    @Override
    public void processCallBack(String s, GeneralEventFloatCallBack generalEventFloatCallBack) {
        // The base handling runs first. onUpdateGeneralEventFloat takes no argument, so the parsed
        // string goes only to the super call.
        super.processCallBack(s, generalEventFloatCallBack);
        generalEventFloatCallBack.onUpdateGeneralEventFloat();
    }
}
