/*
 * Passes the raw content text of a singing-battle final message to onChangzhanFinal on the one
 * callback given; a missing content field throws instead.
 */
package cn.v6.garnetro.socket.chatreceiver.changzhan;

import cn.v6.garnetro.socket.chat.ChangzhanSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唱战决赛
 */
public class ChangzhanFinalManager extends ChangzhanMessageManager {
    @Override
    public void processMessageBean(JSONObject json, int typeId, ChangzhanSocketCallBack callBack) throws JSONException {
        callBack.onChangzhanFinal(json.getString("content"));
    }
}
