/*
 * Decodes the content array of a radio love-choice message into BlindDateLoveChoice entries and
 * passes the list to a RadioMsgListener's receiveRadioLoveChoice once the base callback has run.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.BlindDateLoveChoice;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioLoveChoiceManager extends CommonMessageBeanManager<List<BlindDateLoveChoice>,  RadioMsgListener> {

    @Override
    public List<BlindDateLoveChoice> onProcessMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        // The value under content is read as a string and parsed as a JSON array of choices. The
        // anonymous TypeToken carries the element type past erasure.
        return JsonParseUtils.json2List(jsonObject.getString("content"),new TypeToken<List<BlindDateLoveChoice>>() {
        }.getType());
    }

    @Override
    public void processCallBack(List<BlindDateLoveChoice> t, RadioMsgListener chatMsgSocketCallBack) {
        super.processCallBack(t, chatMsgSocketCallBack);
        chatMsgSocketCallBack.receiveRadioLoveChoice(t);
    }
}
