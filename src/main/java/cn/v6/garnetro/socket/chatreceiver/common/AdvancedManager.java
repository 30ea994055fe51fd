/*
 * Parses an advanced message into AdvancedBean with JsonFormatUtils, using the whole JSON object
 * and the caller's type id, and forwards the bean unchanged to receiveAdvanced on the chat
 * callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.AdvancedBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedManager extends MessageBeanManager<AdvancedBean> {
    @Override
    public void processCallBack(AdvancedBean messageBean, ChatMsgSocketCallBack callBack) {
        callBack.receiveAdvanced(messageBean);
    }

    @Override
    public AdvancedBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(json, typeId, AdvancedBean.class);
    }
}
