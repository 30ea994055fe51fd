/*
 * Parses the content array of a radio message into RadioSecondBean items and forwards the list to
 * a RadioMsgListener through receiveSecondBean, after the base callback.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.RadioSecondBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioSecondManager extends CommonMessageBeanManager<List<RadioSecondBean>,  RadioMsgListener> {

    @Override
    public List<RadioSecondBean> onProcessMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        // A missing content key makes getString throw JSONException. The anonymous TypeToken keeps
        // List<RadioSecondBean> as the target type at runtime.
        return JsonParseUtils.json2List(jsonObject.getString("content"),new TypeToken<List<RadioSecondBean>>() {
        }.getType());
    }

    @Override
    public void processCallBack(List<RadioSecondBean> t, RadioMsgListener chatMsgSocketCallBack) {
        super.processCallBack(t, chatMsgSocketCallBack);
        chatMsgSocketCallBack.receiveSecondBean(t);
    }
}
