/*
 * Converts one socket message into a LoverApplyResultBean and forwards it. onProcessMessageBean
 * maps the JSON and message type through JsonFormatUtils. processCallBack passes a bean to the
 * listener's lover-application result method.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.LoverApplyResultBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiLoverApplyResultManager extends CommonMessageBeanManager<LoverApplyResultBean,MultiCallMsgListener> {

    @Override
    public LoverApplyResultBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // Errors in the JSON reach the caller as a JSONException.
        return JsonFormatUtils.formatMessageBean(contentJson,type, LoverApplyResultBean.class);
    }

    @Override
    public void processCallBack(LoverApplyResultBean messageBean, MultiCallMsgListener callBack) {
        // No null guard exists here; a listener must be provided.
        callBack.onReceiveLoverApplyResult(messageBean);
    }
}
