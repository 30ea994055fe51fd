/*
 * Maps a sofa update message to SocketRoomMessageSofaBean, tagged with its type id. Only the
 * bean's content part is handed to onSofaUpdated.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.SocketRoomMessageSofaBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SofaBeanManager extends MessageBeanManager<SocketRoomMessageSofaBean> {
    @Override public void processCallBack(SocketRoomMessageSofaBean socketRoomMessageSofaBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        chatMsgSocketCallBack.onSofaUpdated(socketRoomMessageSofaBean.getContent());
 }

    @Override public SocketRoomMessageSofaBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
    	LogUtils.d("SofaBeanManager", "socket_sofa: "+contentJson);

        SocketRoomMessageSofaBean socketRoomMessageSofaBean =
                JsonParseUtils.json2Obj(contentJson.toString(), SocketRoomMessageSofaBean.class);
        // setTypeId is called on the parse result directly, so a null from json2Obj throws
        // NullPointerException here.
        socketRoomMessageSofaBean.setTypeId(typeID);
        return socketRoomMessageSofaBean;
    }


}
