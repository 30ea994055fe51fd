/*
 * Parses the top-level "content" string into a RadioTemplateBean with JsonParseUtils.json2Obj.
 * processCallBack hands that bean, unchanged, to RadioMsgListener.receiveRadioTemplate.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.RadioTemplateBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电台模版配置
 */
public class RadioTemplateManager extends CommonMessageBeanManager<RadioTemplateBean, RadioMsgListener> {
    @Override
    public RadioTemplateBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when "content" is missing, unlike the optString used by
        // the string-only handlers, so a message without it never reaches the listener.
        return JsonParseUtils.json2Obj(json.getString("content"), RadioTemplateBean.class);
    }

    @Override
    public void processCallBack(RadioTemplateBean t, RadioMsgListener callBack) {
        callBack.receiveRadioTemplate(t);
    }
}
