/*
 * Handles HiddenLove messages. processMessageBean parses the content string into a HiddenLoveBean,
 * and processCallBack runs the base handling before calling getLove with the bean.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.HiddenLoveBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：HiddenLove消息解析管理器
 */
public class HiddenLoveManager extends MessageBeanManager<HiddenLoveBean> {

    @Override
    public void processCallBack(HiddenLoveBean t, ChatMsgSocketCallBack callback) {
        super.processCallBack(t, callback);
        callback.getLove(t);
    }

    @Override
    public HiddenLoveBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // A missing content key makes getString throw JSONException. The typeID argument is not
        // used.
        return JsonParseUtils.json2Obj(contentJson.getString("content"), HiddenLoveBean.class);
    }
}
