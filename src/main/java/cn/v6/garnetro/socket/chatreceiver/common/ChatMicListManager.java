/*
 * Parses the "content" field of a mic list message into ChatMicBean and drops the outer fields and
 * the type id. The bean goes unchanged to onReceiveMainMic.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.ChatMicBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上麦列表
 */
public class ChatMicListManager extends MessageBeanManager<ChatMicBean> {
    @Override
    public void processCallBack(ChatMicBean messageBean, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveMainMic(messageBean);
    }

    @Override
    public ChatMicBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        return JsonParseUtils.json2Obj(json.getString("content"), ChatMicBean.class);
    }
}
