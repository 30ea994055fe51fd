/*
 * Parses only the "content" field of a become-god message into BecomeGodBean, dropping the outer
 * fields and the type id, and passes the bean to onRececiveBecomeGod.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.BecomeGodBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大神
 */
public class BecomeGodManager extends MessageBeanManager<BecomeGodBean> {
    @Override
    public void processCallBack(BecomeGodBean messageBean, ChatMsgSocketCallBack callBack) {
        callBack.onRececiveBecomeGod(messageBean);
    }

    @Override
    public BecomeGodBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException if "content" is missing.
        return JsonParseUtils.json2Obj(json.getString("content"), BecomeGodBean.class);
    }
}
