/*
 * Maps the whole small fly-text message, not just a content field, to SmallFlyTextBean and passes
 * it straight to onReceiveSmallFlyText.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.v6.room.bean.SmallFlyTextBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallFlyTextBeanManager extends MessageBeanManager<SmallFlyTextBean> {

    @Override
    public void processCallBack(SmallFlyTextBean smallFlyTextBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        chatMsgSocketCallBack.onReceiveSmallFlyText(smallFlyTextBean);
    }

    @Override
    public SmallFlyTextBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // The JSONObject is turned back into text so that json2Obj can map it; the type id is not
        // kept.
        return JsonParseUtils.json2Obj(contentJson.toString(), SmallFlyTextBean.class);
    }
}
