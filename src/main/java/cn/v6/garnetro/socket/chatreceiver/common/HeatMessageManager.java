/*
 * Handles heat mission messages. onProcessMessageBean parses the content string into a
 * HeatMessageBean, and processCallBack runs the base handling before passing the bean to
 * onReceiveHeatMissionMessage.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.HeatMessageBean;
import cn.v6.garnetro.socket.chat.HeatMissionCallback;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HeatMessageManager extends CommonMessageBeanManager<HeatMessageBean, HeatMissionCallback> {

    @Override
    public HeatMessageBean onProcessMessageBean(JSONObject jsonObject, int typeId) throws JSONException {
        // getString throws JSONException when content is missing, so no bean is built for such a
        // message.
        String content = jsonObject.getString("content");
        return JsonParseUtils.json2Obj(content, HeatMessageBean.class);
    }

    @Override
    public void processCallBack(HeatMessageBean heatMessageBean, HeatMissionCallback heatMissionCallback) {
        // The base handling runs before the mission callback, so anything it does happens first.
        super.processCallBack(heatMessageBean, heatMissionCallback);
        heatMissionCallback.onReceiveHeatMissionMessage(heatMessageBean);
    }
}
