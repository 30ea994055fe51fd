/*
 * Parses a message into MultiPKGameResultBean and forwards it, with no further processing, to the
 * listener's onReciveMultiPKGameResultMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiPKGameResultBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiPKGameResultManager   extends CommonMessageBeanManager<MultiPKGameResultBean,MultiCallMsgListener> {
    @Override
    public MultiPKGameResultBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // The message type goes to formatMessageBean together with the JSON content, as in the
        // sibling managers.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiPKGameResultBean.class);
    }

    @Override
    public void processCallBack(MultiPKGameResultBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultiPKGameResultMsg(messageBean);
    }
}
