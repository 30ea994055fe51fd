/*
 * Parses an avatar advanced message into AvatarAdvancedBean from the whole JSON object and type
 * id, and forwards the bean unchanged to receiveAvatarAdvanced on the chat callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.AvatarAdvancedBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarAdvancedManager extends MessageBeanManager<AvatarAdvancedBean> {
    @Override
    public void processCallBack(AvatarAdvancedBean messageBean, ChatMsgSocketCallBack callBack) {
        callBack.receiveAvatarAdvanced(messageBean);
    }

    @Override
    public AvatarAdvancedBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(json, typeId, AvatarAdvancedBean.class);
    }
}
