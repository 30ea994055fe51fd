/*
 * Parses the content of an anchor prompt message into an AnchorPrompt and hands it to
 * handlerAnchorPrompt on each chat callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播提示
 */
public class AnchorPromptManager extends MessageBeanManager<AnchorPrompt> {
    /**
     * Overrides the two-argument processMessageBean; the base class's list overload calls it once
     * and reuses the result for every callback.
     */
    @Override
    public AnchorPrompt processMessageBean(JSONObject json, int typeId) throws JSONException {
        return JsonParseUtils.json2Obj(json.getString("content"), AnchorPrompt.class);
    }

    @Override
    public void processCallBack(AnchorPrompt t, ChatMsgSocketCallBack callBack) {
        callBack.handlerAnchorPrompt(t);
    }
}
