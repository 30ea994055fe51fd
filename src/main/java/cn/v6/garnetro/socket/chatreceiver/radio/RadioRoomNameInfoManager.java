/*
 * Builds a RoomNameInfoBean from a chat-room name message by passing the whole object and the
 * message type to JsonFormatUtils. It then hands the bean straight to a RadioMsgListener.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import com.v6.room.bean.RoomNameInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description：聊天室名字信息
 */
public class RadioRoomNameInfoManager extends CommonMessageBeanManager<RoomNameInfoBean, RadioMsgListener> {

    @Override
    public RoomNameInfoBean onProcessMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        return JsonFormatUtils.formatMessageBean(jsonObject, msgtype, RoomNameInfoBean.class);
    }

    @Override
    public void processCallBack(RoomNameInfoBean roomNameInfoBean, RadioMsgListener chatMsgSocketCallBack) {
        // Unlike the other radio managers here, no super.processCallBack call precedes the
        // listener, so only receiveRoomNameInfoBean runs.
        chatMsgSocketCallBack.receiveRoomNameInfoBean(roomNameInfoBean);
    }

}
