/*
 * Converts a radio microphone-list message into one RadioMICListBean and reports it through
 * receiveMIClist after the base callback handling.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioMIClistManager extends CommonMessageBeanManager<RadioMICListBean,  RadioMsgListener> {

    @Override
    public RadioMICListBean onProcessMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        // The object is serialized back to text with toString first, so this path uses the string
        // overload of formatMessageBean with the message type, not the JSONObject overload used by
        // BlindPrivateManager.
        return JsonFormatUtils.formatMessageBean(jsonObject.toString(), msgtype, RadioMICListBean.class);
    }

    @Override
    public void processCallBack(RadioMICListBean t, RadioMsgListener chatMsgSocketCallBack) {
        super.processCallBack(t, chatMsgSocketCallBack);
        chatMsgSocketCallBack.receiveMIClist(t);
    }
}
