/*
 * Reads a public notice from the JSON string under "content", maps it to PublicNoticeBean and
 * hands it to the chat callback after the base class's own callback handling.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.PublicNoticeBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicNoticeManager extends MessageBeanManager<PublicNoticeBean> {
    @Override public PublicNoticeBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        String content = contentJson.getString("content");
        PublicNoticeBean publicNoticeBean =
                JsonParseUtils.json2Obj(content, PublicNoticeBean.class);
         return publicNoticeBean;
    }

    @Override public void processCallBack(PublicNoticeBean publicNoticeBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        // The base implementation runs first, then onRececivePublicNotice. A null bean from
        // parsing is passed on without a check.
        super.processCallBack(publicNoticeBean, chatMsgSocketCallBack);
        chatMsgSocketCallBack.onRececivePublicNotice(publicNoticeBean);
    }
}
