/*
 * Turns a charge-or-free socket message into a MultiChargeOrFreeBean and forwards it to a
 * MultiCallMsgListener through onReciveChangeOrFreeMsg.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiChargeOrFreeBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultlChargeOrFreeManager extends CommonMessageBeanManager<MultiChargeOrFreeBean,MultiCallMsgListener> {

    @Override
    public MultiChargeOrFreeBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // Parsing is left to JsonFormatUtils, which is given the whole message JSON, its type and
        // the bean class to fill.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiChargeOrFreeBean.class);
    }

    @Override
    public void processCallBack(MultiChargeOrFreeBean messageBean, MultiCallMsgListener callBack) {
        callBack.onReciveChangeOrFreeMsg(messageBean);
    }
}
