/*
 * Parses the content array of a radio heartbeat message into a list of RadioHeartbeatBean and
 * delivers it to a RadioMsgListener via receiveRadioHeartbeatList, after the base class's callback
 * runs.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.RadioHeartbeatBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioHeartbeatManager extends CommonMessageBeanManager<List<RadioHeartbeatBean>,  RadioMsgListener> {

    @Override
    public List<RadioHeartbeatBean> onProcessMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        // getString fails with JSONException if content is missing. The TypeToken subclass
        // supplies the List<RadioHeartbeatBean> type that erasure would otherwise lose.
        return JsonParseUtils.json2List(jsonObject.getString("content"),new TypeToken<List<RadioHeartbeatBean>>() {
        }.getType());
    }

    @Override
    public void processCallBack(List<RadioHeartbeatBean> t, RadioMsgListener chatMsgSocketCallBack) {
        super.processCallBack(t, chatMsgSocketCallBack);
        chatMsgSocketCallBack.receiveRadioHeartbeatList(t);
    }
}
