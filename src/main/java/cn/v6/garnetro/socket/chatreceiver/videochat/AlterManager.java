/*
 * Parses the top-level "content" string into an AlterBean and passes it to
 * VideoChatMsgListener.receiveAlter. The generic parameters tie the parse result type to the
 * callback argument.
 */
package cn.v6.garnetro.socket.chatreceiver.videochat;

import cn.v6.garnetro.bean.voicechat.AlterBean;
import cn.v6.garnetro.socket.chat.VideoChatMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话提醒
 */
public class AlterManager extends CommonMessageBeanManager<AlterBean, VideoChatMsgListener> {
    @Override
    public AlterBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when "content" is missing, so the listener is not reached
        // for such a message.
        return JsonParseUtils.json2Obj(json.getString("content"), AlterBean.class);
    }

    @Override
    public void processCallBack(AlterBean t, VideoChatMsgListener callBack) {
        callBack.receiveAlter(t);
    }
}
