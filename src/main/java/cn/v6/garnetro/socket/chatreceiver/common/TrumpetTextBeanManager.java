/*
 * Handles trumpet text messages: processMessageBean maps the message JSON and its type id into a
 * TrumpetMessageBean through JsonFormatUtils, and processCallBack passes that bean as it is to
 * onReceiveTrumpetText.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.TrumpetMessageBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TrumpetTextBeanManager extends MessageBeanManager<TrumpetMessageBean> {

    @Override
    public void processCallBack(TrumpetMessageBean trumpetBean, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveTrumpetText(trumpetBean);
    }

    @Override
    public TrumpetMessageBean processMessageBean(JSONObject contentJson, int type) throws JSONException {

        return JsonFormatUtils.formatMessageBean(contentJson, type, TrumpetMessageBean.class);

    }
}
