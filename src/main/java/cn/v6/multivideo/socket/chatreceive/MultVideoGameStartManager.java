/*
 * Parses a message into MultVideoGameStartBean with formatMessageBean, passing the message type
 * along, and forwards the bean to onReciveMultVideoGameStartMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultVideoGameStartBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultVideoGameStartManager extends CommonMessageBeanManager<MultVideoGameStartBean,MultiCallMsgListener> {


    @Override
    public MultVideoGameStartBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // Nothing is caught here, so any JSONException leaves through the declared throws clause.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultVideoGameStartBean.class);
    }

    @Override
    public void processCallBack(MultVideoGameStartBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveMultVideoGameStartMsg(messageBean);
    }
}
