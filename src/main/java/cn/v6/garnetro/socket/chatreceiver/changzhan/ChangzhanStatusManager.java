/*
 * Parses the content of a singing-battle status message into a ChangzhanStatusBean and passes it
 * to onChangzhanStatus on the one callback supplied.
 */
package cn.v6.garnetro.socket.chatreceiver.changzhan;

import cn.v6.garnetro.bean.ChangzhanStatusBean;
import cn.v6.garnetro.socket.chat.ChangzhanSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唱战状态
 */
public class ChangzhanStatusManager extends ChangzhanMessageManager {
    @Override
    public void processMessageBean(JSONObject json, int typeId, ChangzhanSocketCallBack callBack) throws JSONException {
        // A missing content field makes getString throw before the callback is reached.
        callBack.onChangzhanStatus(JsonParseUtils.json2Obj(json.getString("content"), ChangzhanStatusBean.class));
    }
}
