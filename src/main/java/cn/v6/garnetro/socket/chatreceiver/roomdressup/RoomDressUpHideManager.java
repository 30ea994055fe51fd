/*
 * Parses a room dress-up hide message from its content field into a RoomDressUpBean. It then asks
 * the ChatMsgSocketCallBack to hide it via onHideRoomDressUp, without calling the base callback.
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
public class RoomDressUpHideManager extends MessageBeanManager<RoomDressUpBean> {
    @Override
    public void processCallBack(RoomDressUpBean dressUpBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        chatMsgSocketCallBack.onHideRoomDressUp(dressUpBean);
    }

    @Override
    public RoomDressUpBean processMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        // getString throws JSONException when content is absent, so no bean is produced for such a
        // message.
        return JsonParseUtils.json2Obj(jsonObject.getString("content"), RoomDressUpBean.class);
    }
}
