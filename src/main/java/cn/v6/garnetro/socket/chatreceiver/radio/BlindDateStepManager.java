/*
 * Parses the content of a blind-date step message into a BlindDateStep once and delivers it to
 * receiveRadioBlindDateStep on each radio listener in list order.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.BlindDateStep;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相亲相爱房的步骤
 */
public class BlindDateStepManager extends CommonMessageBeanManager<BlindDateStep, RadioMsgListener> {
    @Override
    public BlindDateStep onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when content is missing, so no listener gets a step.
        return JsonParseUtils.json2Obj(json.getString("content"), BlindDateStep.class);
    }

    @Override
    public void processCallBack(BlindDateStep t, RadioMsgListener callBack) {
        callBack.receiveRadioBlindDateStep(t);
    }
}
