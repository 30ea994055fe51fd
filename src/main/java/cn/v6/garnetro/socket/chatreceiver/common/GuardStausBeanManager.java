/*
 * Handles guard status messages. processMessageBean parses the content string into a
 * GuardStausBean, and processCallBack passes such a bean to onRececiveGuardShow.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.GuardStausBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：守护状态消息解析管理器
 */
public class GuardStausBeanManager extends MessageBeanManager<GuardStausBean> {

    @Override
    public void processCallBack(GuardStausBean t, ChatMsgSocketCallBack callback) {
        callback.onRececiveGuardShow(t);
    }

    @Override
    public GuardStausBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // content is read with getString, so a missing key throws JSONException, and the typeID
        // argument is ignored.
        return JsonParseUtils.json2Obj(contentJson.getString("content"), GuardStausBean.class);
    }
}
