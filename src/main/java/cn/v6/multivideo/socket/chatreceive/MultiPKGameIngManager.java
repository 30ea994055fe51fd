/*
 * Parses a message into MultiPKGameIngBean and forwards it unchanged to the listener's
 * onReciveMultiPKGameIngMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiPKGameIngBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiPKGameIngManager extends CommonMessageBeanManager<MultiPKGameIngBean,MultiCallMsgListener> {

    @Override
    public MultiPKGameIngBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // The message type is passed to formatMessageBean together with the JSON, and a parsing
        // JSONException propagates through the throws clause.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiPKGameIngBean.class);
    }

    @Override
    public void processCallBack(MultiPKGameIngBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultiPKGameIngMsg(messageBean);
    }
}
