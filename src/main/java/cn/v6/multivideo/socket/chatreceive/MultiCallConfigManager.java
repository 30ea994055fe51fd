/*
 * Parses a message into MultiCallConfigBean and passes it to the listener's onReceiveStartCall.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiCallConfigBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiCallConfigManager  extends CommonMessageBeanManager<MultiCallConfigBean,MultiCallMsgListener> {

    @Override
    public MultiCallConfigBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiCallConfigBean.class);
    }

    @Override
    public void processCallBack(MultiCallConfigBean messageBean, MultiCallMsgListener callBack) {
        // The callback name differs from the bean name: a listener implementing onReceiveStartCall
        // receives this config bean.
        callBack.onReceiveStartCall(messageBean);
    }
}
