/*
 * Turns the call queue message into a list of CallUserInfoExtendBean and passes that one list to
 * updateCallSequence on each chat callback.
 */
package cn.v6.garnetro.socket.chatreceiver.call;

import cn.v6.garnetro.bean.CallUserInfoExtendBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连麦排队列表
 */
public class CallUserInfoExtendManager extends CommonMessageBeanManager<List<CallUserInfoExtendBean>, ChatMsgSocketCallBack> {
    @Override
    public List<CallUserInfoExtendBean> onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // The anonymous Gson TypeToken subclass keeps the generic element type at runtime, so
        // JsonParseUtils.json2List receives the full List<CallUserInfoExtendBean> type instead of
        // a raw List.
        return JsonParseUtils.json2List(json.getString("content"), new TypeToken<List<CallUserInfoExtendBean>>() {
        }.getType());
    }

    @Override
    public void processCallBack(List<CallUserInfoExtendBean> t, ChatMsgSocketCallBack callBack) {
        callBack.updateCallSequence(t);
    }
}
