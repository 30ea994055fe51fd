/*
 * Handles gift-config update messages. processMessageBean parses the content string into a
 * GiftConfigUpdateBean, and processCallBack passes such a bean to onGiftUpdateMessage.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.GiftConfigUpdateBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：礼物更新bean解析管理器
 */
public class GiftUpdateManager extends MessageBeanManager<GiftConfigUpdateBean> {

    @Override
    public void processCallBack(GiftConfigUpdateBean t, ChatMsgSocketCallBack callback) {
        callback.onGiftUpdateMessage(t);
    }

    @Override
    public GiftConfigUpdateBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // content must be present as a string; getString throws JSONException otherwise, and the
        // typeID argument is not used.
        String content = contentJson.getString("content");
        return JsonParseUtils.json2Obj(content, GiftConfigUpdateBean.class);
    }
}
