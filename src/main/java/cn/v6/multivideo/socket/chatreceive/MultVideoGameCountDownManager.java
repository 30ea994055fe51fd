/*
 * Turns one socket message into a MultVideoGameCountDownBean and hands it on. onProcessMessageBean
 * maps the JSON together with its message type through JsonFormatUtils. processCallBack forwards a
 * bean to the listener's game countdown method.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultVideoGameCountDownBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultVideoGameCountDownManager extends CommonMessageBeanManager<MultVideoGameCountDownBean,MultiCallMsgListener> {

    @Override
    public MultVideoGameCountDownBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // A JSONException from parsing propagates to the caller, as the signature declares.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultVideoGameCountDownBean.class);
    }

    @Override
    public void processCallBack(MultVideoGameCountDownBean messageBean, MultiCallMsgListener callBack) {
        // callBack is dereferenced directly, so a listener must be set.
        callBack.onReciveMultVideoGameCountDownMsg(messageBean);
    }
}
