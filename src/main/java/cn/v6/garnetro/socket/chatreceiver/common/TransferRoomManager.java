/*
 * Handles the transfer-room message: the JSON is formatted from its string form into a
 * TransferRoomBean, and the callback receives only that bean's RoomInfo.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.TransferRoomBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferRoomManager extends MessageBeanManager<TransferRoomBean> {

    @Override
    public void processCallBack(TransferRoomBean t, ChatMsgSocketCallBack callBack) {
        // A bean without room info is dropped, so onTransferRoom is never called with null.
        if (t.getRoomInfo() == null) return;
        callBack.onTransferRoom(t.getRoomInfo());
    }

    @Override
    public TransferRoomBean processMessageBean(JSONObject contentJson, int type) throws JSONException {

        return JsonFormatUtils.formatMessageBean(contentJson.toString(), type, TransferRoomBean.class);

    }
}
