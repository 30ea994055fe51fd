/*
 * Extracts the integer "code" from the nested content object, and optInt gives 0 when code is
 * missing or not numeric. The value is boxed and passed to receiveTurnPlateResult; getJSONObject
 * throws when content itself is absent.
 */
package cn.v6.garnetro.socket.chatreceiver.videochat;

import cn.v6.garnetro.socket.chat.VideoChatMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转盘结果
 */
public class TurnPlateResultManager extends CommonMessageBeanManager<Integer, VideoChatMsgListener> {
    @Override
    public Integer onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        return json.getJSONObject("content").optInt("code");
    }

    @Override
    public void processCallBack(Integer t, VideoChatMsgListener callBack) {
        callBack.receiveTurnPlateResult(t);
    }
}
