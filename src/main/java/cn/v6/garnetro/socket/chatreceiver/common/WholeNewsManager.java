/*
 * Handles whole-news messages: processMessageBean maps the JSON and type id into a WholeNewsBean
 * through JsonFormatUtils, and processCallBack forwards that bean unchanged to updateWholeNews.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.WholeNewsBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WholeNewsManager extends MessageBeanManager<WholeNewsBean> {

    @Override
    public void processCallBack(WholeNewsBean t, ChatMsgSocketCallBack callBack) {
        callBack.updateWholeNews(t);
    }

    @Override
    public WholeNewsBean processMessageBean(JSONObject contentJson, int type) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson, type, WholeNewsBean.class);
    }

}
