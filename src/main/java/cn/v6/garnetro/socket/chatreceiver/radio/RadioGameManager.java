/*
 * Parses the content of a radio game message, covering the game ticket and the game start, into a
 * RadioGameResultBean and passes it to receiveRadioGame on each radio listener.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.RadioGameResultBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电台游戏门票和游戏开始
 */
public class RadioGameManager extends CommonMessageBeanManager<RadioGameResultBean, RadioMsgListener> {
    @Override
    public RadioGameResultBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException if content is absent, stopping the dispatch.
        return JsonParseUtils.json2Obj(json.getString("content"), RadioGameResultBean.class);
    }

    @Override
    public void processCallBack(RadioGameResultBean t, RadioMsgListener callBack) {
        callBack.receiveRadioGame(t);
    }
}
