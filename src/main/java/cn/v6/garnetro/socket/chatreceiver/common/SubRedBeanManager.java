/*
 * Maps the whole message to SubRedBean, converts it into the room message form and queues the
 * style-handled result on the TcpPipeBus buffer. It returns the room message from before style
 * handling. The callback step is empty, so the queue is the only outlet shown.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.bean.SubRedBean;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SubRedBeanManager extends MessageBeanManager<RoommsgBean> {
    @Override public void processCallBack(RoommsgBean roommsgBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
    }

    @Override public RoommsgBean processMessageBean(JSONObject contentJson, int typeID)
            throws JSONException {
        SubRedBean subredBean = JsonParseUtils.json2Obj(contentJson.toString(), SubRedBean.class);
        // The type id is stored on the parsed bean and then, as a string, on the room message; for
        // a typeID of 123 the room message gets "123".
        subredBean.setTypeId(typeID);
        RoommsgBean roomMsgBean = RoommsgBeanFormatUtils.formatFromSubRedBean(subredBean);
        roomMsgBean.setTypeID(subredBean.getTypeId() + "");
        //处理聊天的特殊样式，再加入队列
        RoommsgBean chatStyleHandleBean = LiveRoomChatStyleUtils.chatStyleHandle(roomMsgBean);
        // The buffer receives chatStyleHandle's return value, not roomMsgBean.
        TcpPipeBus.getInstance().addBffMsg(chatStyleHandleBean);
        return roomMsgBean;
    }

}
