/*
 * Passes the raw content text of a singing-battle start message straight to onChangzhanBegin on
 * the one callback given; a missing content field throws instead.
 */
package cn.v6.garnetro.socket.chatreceiver.changzhan;

import cn.v6.garnetro.socket.chat.ChangzhanSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唱战开始
 */
public class ChangzhanBeginBeanManager extends ChangzhanMessageManager {
    @Override
    public void processMessageBean(JSONObject json, int typeId, ChangzhanSocketCallBack callBack) throws JSONException {
        callBack.onChangzhanBegin(json.getString("content"));
    }
}
