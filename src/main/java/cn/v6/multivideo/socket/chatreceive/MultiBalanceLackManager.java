/*
 * Parses one socket message into a MultiBalanceLackBean and delivers it. onProcessMessageBean maps
 * the JSON and message type through JsonFormatUtils. processCallBack forwards a bean to the
 * listener's balance-lack method.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiBalanceLackBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiBalanceLackManager extends CommonMessageBeanManager<MultiBalanceLackBean,MultiCallMsgListener> {

    @Override
    public MultiBalanceLackBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // Any JSONException raised here is passed up to the caller.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiBalanceLackBean.class);
    }

    @Override
    public void processCallBack(MultiBalanceLackBean messageBean, MultiCallMsgListener callBack) {
        // callBack is used without a check, so it must not be null.
        callBack.onReciveBalanceLackMsg(messageBean);
    }
}
