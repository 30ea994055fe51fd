/*
 * Handles the switch-video-type message: processMessageBean turns the message JSON and its type id
 * into a SwitchVideoBean through JsonFormatUtils, and processCallBack hands that bean unchanged to
 * onReceiveSwitchVideoType.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.SwitchVideoBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchVideoTypeManager extends MessageBeanManager<SwitchVideoBean> {

    @Override
    public void processCallBack(SwitchVideoBean t, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveSwitchVideoType(t);
    }

    @Override
    public SwitchVideoBean processMessageBean(JSONObject contentJson, int type) throws JSONException {

        return JsonFormatUtils.formatMessageBean(contentJson, type, SwitchVideoBean.class);

    }
}
