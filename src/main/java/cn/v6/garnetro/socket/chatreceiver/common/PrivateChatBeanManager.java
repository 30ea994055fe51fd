/*
 * Maps a private chat message to PrivateChatBean, converts it into the room message form and posts
 * it on the app-wide RxBus as a PrivateRoomMsgEvent during parsing. The callback step does
 * nothing, so the bus event is the outlet shown here.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.bean.PrivateChatBean;
import cn.v6.chat.event.PrivateRoomMsgEvent;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.common.bus.V6RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateChatBeanManager extends MessageBeanManager<RoommsgBean> {
    @Override public RoommsgBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // The whole message is mapped, not only a content field. The type id is set afterwards
        // because it comes from the caller, not from the JSON.
        PrivateChatBean privateChatBean =
                    JsonParseUtils.json2Obj(contentJson.toString(), PrivateChatBean.class);
            privateChatBean.setTypeId(typeID);
        RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatFromPrivateChatBean(privateChatBean);
        V6RxBus.INSTANCE.postEvent(new PrivateRoomMsgEvent(roommsgBean));
        return roommsgBean;
    }


    @Override public void processCallBack(RoommsgBean privateChatBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
    }
}
