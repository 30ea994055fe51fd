/*
 * Parses the top-level "content" string into a VoiceChatCloseBean and forwards it to
 * VideoChatMsgListener.receiveClose. The handler is stateless, so each message is parsed and
 * delivered on its own.
 */
package cn.v6.garnetro.socket.chatreceiver.videochat;

import cn.v6.garnetro.bean.voicechat.VoiceChatCloseBean;
import cn.v6.garnetro.socket.chat.VideoChatMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音通话关闭
 */
public class VoiceChatCloseManager extends CommonMessageBeanManager<VoiceChatCloseBean, VideoChatMsgListener> {
    @Override
    public VoiceChatCloseBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when "content" is missing, so no close bean is built or
        // delivered in that case.
        return JsonParseUtils.json2Obj(json.getString("content"), VoiceChatCloseBean.class);
    }

    @Override
    public void processCallBack(VoiceChatCloseBean t, VideoChatMsgListener callBack) {
        callBack.receiveClose(t);
    }
}
