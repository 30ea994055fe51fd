/*
 * Builds a RoomUpgradeMsg field by field from the nested "content" object and passes it to
 * handlerUpgradeMessage on the chat callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.RoomUpgradeMsg;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUpgradeMsgManager extends MessageBeanManager<RoomUpgradeMsg> {
    @Override
    public void processCallBack(RoomUpgradeMsg roomUpgradeMsg, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        chatMsgSocketCallBack.handlerUpgradeMessage(roomUpgradeMsg);
    }

    @Override
    public RoomUpgradeMsg processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // getJSONObject throws if "content" is missing or is not an object. The opt reads below
        // never throw: a missing alias, msgid, rid, urid or type becomes an empty string, and a
        // missing rank becomes 0.
        JSONObject content = contentJson.getJSONObject("content");
        RoomUpgradeMsg roomUpgradeMsg = new RoomUpgradeMsg();
        // The JSON key alias fills the bean's name field.
        roomUpgradeMsg.setName(content.optString("alias"));
        roomUpgradeMsg.setRank(content.optInt("rank"));
        roomUpgradeMsg.setMsgid(content.optString("msgid"));
        roomUpgradeMsg.setRid(content.optString("rid"));
        roomUpgradeMsg.setUrid(content.optString("urid"));
        roomUpgradeMsg.setType(content.optString("type"));
        return roomUpgradeMsg;
    }
}
