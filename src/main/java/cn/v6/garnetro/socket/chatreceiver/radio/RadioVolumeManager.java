/*
 * Builds a RadioVolumeBean from the whole message object and its type id through
 * JsonFormatUtils.formatMessageBean, not from the "content" string alone. processCallBack then
 * passes only the bean's content to receiveVolume, so the listener never sees the bean itself.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.RadioVolumeBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 麦上说话音量
 */
public class RadioVolumeManager extends CommonMessageBeanManager<RadioVolumeBean, RadioMsgListener> {
    @Override
    public RadioVolumeBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(json, typeId, RadioVolumeBean.class);
    }

    @Override
    public void processCallBack(RadioVolumeBean t, RadioMsgListener callBack) {
        callBack.receiveVolume(t.getContent());
    }
}
