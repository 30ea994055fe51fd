/*
 * Handles lucky box type messages. processMessageBean builds a LuckyBoxTypeBean from the content
 * string through JsonFormatUtils, and processCallBack passes such a bean to onReceiveLuckyBoxType.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import com.v6.room.bean.LuckyBoxTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyBoxTypeManager extends MessageBeanManager<LuckyBoxTypeBean> {

    @Override
    public void processCallBack(LuckyBoxTypeBean t, ChatMsgSocketCallBack callback) {
        callback.onReceiveLuckyBoxType(t);
    }

    @Override
    public LuckyBoxTypeBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // The type id is handed to formatMessageBean along with the content string, unlike the
        // plain json2Obj parsers used elsewhere here.
        return JsonFormatUtils.formatMessageBean(contentJson.getString("content"), typeID, LuckyBoxTypeBean.class);
    }
}
