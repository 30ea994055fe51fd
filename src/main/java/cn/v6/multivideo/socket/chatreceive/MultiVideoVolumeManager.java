/*
 * Parses a volume message into MultiVideoVolumeBean and forwards it, unchanged, to the listener's
 * onReceiveVolume.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiVideoVolumeBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiVideoVolumeManager extends CommonMessageBeanManager<MultiVideoVolumeBean,MultiCallMsgListener> {

    @Override
    public MultiVideoVolumeBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // Unlike the sibling managers, this passes contentJson.toString(), so formatMessageBean
        // receives serialized text instead of the JSONObject.
        return JsonFormatUtils.formatMessageBean(contentJson.toString(),type, MultiVideoVolumeBean.class);
    }

    @Override
    public void processCallBack(MultiVideoVolumeBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReceiveVolume(messageBean);
    }
}
