/*
 * Passes a room notice through as the raw string under "content", with no parsing, to the base
 * callback handling and then to receiveRoomNotice.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomNoticeManager extends MessageBeanManager<String> {
    @Override public void processCallBack(String roomNotice, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        super.processCallBack(roomNotice, chatMsgSocketCallBack);
        chatMsgSocketCallBack.receiveRoomNotice(roomNotice);
    }

    @Override public String processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // A missing key throws JSONException out of this method.
        String content = contentJson.getString("content");
        return content;
    }
}
