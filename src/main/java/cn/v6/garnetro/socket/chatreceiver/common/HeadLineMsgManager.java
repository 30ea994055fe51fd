/*
 * Handles headline info messages. processMessageBean maps the envelope onto an InitHeadLineBean,
 * and processCallBack hands such a bean to updateHeadLineMsg.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.InitHeadLineBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：头条信息解析管理器
 */
public class HeadLineMsgManager extends MessageBeanManager<InitHeadLineBean> {

    @Override
    public void processCallBack(InitHeadLineBean t, ChatMsgSocketCallBack callback) {
        callback.updateHeadLineMsg(t);
    }

    @Override
    public InitHeadLineBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // The whole envelope is parsed rather than its content field, so the bean takes its fields
        // from top-level keys.
        return JsonParseUtils.json2Obj(contentJson.toString(), InitHeadLineBean.class);
    }
}
