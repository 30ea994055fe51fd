/*
 * Parses the content of a live warning message into a LiveMessage and delivers it to
 * handlerLiveWarning on each chat callback in list order.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.LiveMessage;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播警告消息
 */
public class LiveMessageManager extends MessageBeanManager<LiveMessage> {
    @Override
    public LiveMessage processMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException if content is absent, so no warning reaches any callback.
        return JsonParseUtils.json2Obj(json.getString("content"), LiveMessage.class);
    }

    @Override
    public void processCallBack(LiveMessage t, ChatMsgSocketCallBack callBack) {
        callBack.handlerLiveWarning(t);
    }
}
