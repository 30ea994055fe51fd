/*
 * Parses a special-thanks message, with its type id, through JsonFormatUtils into
 * SpecialThanksWrapBean. Only the wrapper's content is passed to receiveSpecialThanks.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.SpecialThanksWrapBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialThanksManager extends MessageBeanManager<SpecialThanksWrapBean> {
    @Override
    public void processCallBack(SpecialThanksWrapBean specialThanksBeanWrap, ChatMsgSocketCallBack chatMsgSocketCallBack) {

        // getContent is read without a null check, so a null wrapper from the formatter would
        // throw here.
        chatMsgSocketCallBack.receiveSpecialThanks(specialThanksBeanWrap.getContent());
    }

    @Override
    public SpecialThanksWrapBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson.toString(), typeID, SpecialThanksWrapBean.class);
    }
}
