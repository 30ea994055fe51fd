/*
 * Handles messages that only signal the popular heat rank display. The content is never read, and
 * the callback is fired without any data.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：热力值排行展示消息管理器
 */
public class PopularHeatRankShowManager extends MessageBeanManager<String> {

    @Override
    public void processCallBack(String t, ChatMsgSocketCallBack callback) {
        callback.onPopularHeatRankShow();
    }

    @Override
    public String processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // The envelope is ignored, and processCallBack does not use the returned string.
        return "";
    }
}
