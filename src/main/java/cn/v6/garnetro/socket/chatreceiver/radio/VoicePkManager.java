/*
 * Parses the top-level "content" string into a VoicePkBean and forwards that bean to
 * VoicePkSocketCallBack.onGameData, so this handler serves a different listener type than the
 * radio handlers beside it.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.VoicePkBean;
import cn.v6.garnetro.socket.chat.VoicePkSocketCallBack;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音PK数据
 */
public class VoicePkManager extends CommonMessageBeanManager<VoicePkBean, VoicePkSocketCallBack> {
    @Override
    public VoicePkBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when "content" is absent, so no bean is produced for such
        // a message.
        return JsonParseUtils.json2Obj(json.getString("content"), VoicePkBean.class);
    }

    @Override
    public void processCallBack(VoicePkBean t, VoicePkSocketCallBack callBack) {
        callBack.onGameData(t);
    }
}
