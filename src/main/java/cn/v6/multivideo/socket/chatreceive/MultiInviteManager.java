/*
 * Reads one socket message into a MultiMatchUserBean and hands it to the listener.
 * onProcessMessageBean converts the JSON and its type through JsonFormatUtils. processCallBack
 * forwards a bean to the listener's invite method.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiInviteManager extends CommonMessageBeanManager<MultiMatchUserBean,MultiCallMsgListener> {

    @Override
    public MultiMatchUserBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // JSONException from the conversion is not caught here.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiMatchUserBean.class);
    }

    @Override
    public void processCallBack(MultiMatchUserBean messageBean, MultiCallMsgListener callBack) {
        // No null check is made, so a listener must be supplied.
        callBack.onReciveInviteMsg(messageBean);
    }
}
