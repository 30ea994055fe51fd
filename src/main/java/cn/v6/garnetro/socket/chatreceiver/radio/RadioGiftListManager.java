/*
 * Builds a RadioGiftListBean from the whole message and its type id, then passes only the bean's
 * content to receiveRadioGiftRankList on each radio listener.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电台礼物榜单
 */
public class RadioGiftListManager extends CommonMessageBeanManager<RadioGiftListBean, RadioMsgListener> {
    @Override
    public RadioGiftListBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // The entire JSON object goes to the formatter rather than its content string, so this
        // line reads no field itself.
        return JsonFormatUtils.formatMessageBean(json, typeId, RadioGiftListBean.class);
    }

    @Override
    public void processCallBack(RadioGiftListBean t, RadioMsgListener callBack) {
        callBack.receiveRadioGiftRankList(t.getContent());
    }
}
