/*
 * Reads a room dress-up change from the message's content field into a RoomDressUpBean and tells a
 * ChatMsgSocketCallBack to show it through onShowRoomDressUp.
 */
package cn.v6.garnetro.socket.chatreceiver.roomdressup;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.socket.chatreceiver.common.MessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.v6.room.bean.RoomDressUpBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间装扮
 */
public class RoomDressUpChangeManager extends MessageBeanManager<RoomDressUpBean> {

    @Override
    public void processCallBack(RoomDressUpBean dressUpBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        chatMsgSocketCallBack.onShowRoomDressUp(dressUpBean);
    }

    @Override
    public RoomDressUpBean processMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        // Uses the same parse as RoomDressUpHideManager, and only the callback differs, so both
        // message types share one bean shape.
        return JsonParseUtils.json2Obj(jsonObject.getString("content"), RoomDressUpBean.class);
    }
}
