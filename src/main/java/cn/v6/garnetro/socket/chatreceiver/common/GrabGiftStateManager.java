/*
 * Handles grab-gift state messages. processMessageBean parses the content object into a
 * GrabGiftEventBean tagged with the type id, and processCallBack routes the bean to the start or
 * the end callback by its state.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：抢礼物状态消息解析管理器
 */
public class GrabGiftStateManager extends MessageBeanManager<GrabGiftEventBean> {

    @Override
    public void processCallBack(GrabGiftEventBean t, ChatMsgSocketCallBack callback) {
        // Only the exact string "1" counts as a start. A null state or any other value, such as
        // "2", goes to onGrabGiftEnd.
        if ("1".equals(t.getState())) { // 开始
            callback.onGrabGiftStart(t);
        } else { // 结束
            callback.onGrabGiftEnd(t);
        }
    }

    @Override
    public GrabGiftEventBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // content字段的状态state, 1:开始, 其他:结束
        GrabGiftEventBean grabGiftEventBean = JsonParseUtils.json2Obj(contentJson.getJSONObject("content").toString(), GrabGiftEventBean.class);
        // The type id is not taken from content, so it is set here from the envelope's typeID.
        grabGiftEventBean.setTypeId(typeID);
        return grabGiftEventBean;
    }
}
