/*
 * Parses the content of a live type change message into a CallStateBean, which carries the call
 * state, and passes it to onLiveTypeChangeReceive on each chat callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播类型（连麦状态）变化
 */
public class LiveTypeChangeManager extends MessageBeanManager<CallStateBean> {
    @Override
    public CallStateBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        // A missing content field throws before any callback is notified.
        return JsonParseUtils.json2Obj(json.getString("content"), CallStateBean.class);
    }

    @Override
    public void processCallBack(CallStateBean t, ChatMsgSocketCallBack callBack) {
        callBack.onLiveTypeChangeReceive(t);
    }
}
