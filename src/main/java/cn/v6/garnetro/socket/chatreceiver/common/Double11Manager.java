/*
 * Parses the content of a Double 11 activity message into a Double11Bean once and passes it to
 * onReceiveDouble11 on each chat callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.Double11Bean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 双11活动
 */
public class Double11Manager extends MessageBeanManager<Double11Bean> {
    @Override
    public Double11Bean processMessageBean(JSONObject json, int typeId) throws JSONException {
        // A missing content field throws here, before the base class loops over callbacks.
        return JsonParseUtils.json2Obj(json.getString("content"), Double11Bean.class);
    }

    @Override
    public void processCallBack(Double11Bean t, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveDouble11(t);
    }
}
