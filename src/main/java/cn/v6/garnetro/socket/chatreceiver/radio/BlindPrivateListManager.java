/*
 * Decodes a socket message whose content field holds a JSON array into a list of
 * BlindListPrivateBean entries. It then gives that list to a RadioMsgListener through
 * receiveListPrivateMic, after the base callback handling.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.BlindListPrivateBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私麦列表
 */
public class BlindPrivateListManager extends CommonMessageBeanManager<List<BlindListPrivateBean>, RadioMsgListener> {
    @Override
    public List<BlindListPrivateBean> onProcessMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        // The anonymous TypeToken subclass keeps the element type List<BlindListPrivateBean> at
        // runtime, which a plain List.class could not carry because generics are erased.
        return JsonParseUtils.json2List(jsonObject.getString("content"), new TypeToken<List<BlindListPrivateBean>>() {
        }.getType());
    }

    @Override
    public void processCallBack(List<BlindListPrivateBean> t, RadioMsgListener chatMsgSocketCallBack) {
        super.processCallBack(t, chatMsgSocketCallBack);
        chatMsgSocketCallBack.receiveListPrivateMic(t);
    }
}
