/*
 * Parses a message into MultiPKGameStartBean and forwards it to onReciveMultiPKGameStartMsg. The
 * bean type parameter fixes what that callback receives.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiPKGameStartBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiPKGameStartManager  extends CommonMessageBeanManager<MultiPKGameStartBean,MultiCallMsgListener> {
    @Override
    public MultiPKGameStartBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // This method only builds the bean. Delivery to the listener happens in processCallBack
        // below.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiPKGameStartBean.class);
    }

    @Override
    public void processCallBack(MultiPKGameStartBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultiPKGameStartMsg(messageBean);
    }
}
