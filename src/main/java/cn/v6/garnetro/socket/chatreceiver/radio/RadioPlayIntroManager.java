/*
 * Parses the content of a voice intro message into a RadioRoomInfoBean once and delivers it to
 * receivePlayIntro on each radio listener in list order.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import com.v6.room.bean.RadioRoomInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放声音简介
 */
public class RadioPlayIntroManager extends CommonMessageBeanManager<RadioRoomInfoBean, RadioMsgListener> {
    @Override
    public RadioRoomInfoBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when content is absent, so the intro reaches no listener.
        return JsonParseUtils.json2Obj(json.getString("content"), RadioRoomInfoBean.class);
    }

    @Override
    public void processCallBack(RadioRoomInfoBean t, RadioMsgListener callBack) {
        callBack.receivePlayIntro(t);
    }
}
