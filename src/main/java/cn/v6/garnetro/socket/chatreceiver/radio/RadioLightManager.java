/*
 * Parses the content of a light update message into a RadioLightBean once and passes it to
 * receiveLightBean on each radio listener in list order.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.RadioLightBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改灯的属性
 */
public class RadioLightManager extends CommonMessageBeanManager<RadioLightBean, RadioMsgListener> {
    @Override
    public RadioLightBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // A missing content field throws here, before any listener runs.
        return JsonParseUtils.json2Obj(json.getString("content"), RadioLightBean.class);
    }

    @Override
    public void processCallBack(RadioLightBean t, RadioMsgListener callBack) {
        callBack.receiveLightBean(t);
    }
}
