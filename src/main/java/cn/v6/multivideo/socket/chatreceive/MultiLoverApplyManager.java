/*
 * Builds a LoverApplyBean from one socket message and hands it over. onProcessMessageBean converts
 * the JSON and its type via JsonFormatUtils. processCallBack forwards a bean to the listener's
 * lover-application method.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.LoverApplyBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiLoverApplyManager extends CommonMessageBeanManager<LoverApplyBean,MultiCallMsgListener> {

    @Override
    public LoverApplyBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // A JSONException raised while parsing goes up to the caller.
        return JsonFormatUtils.formatMessageBean(contentJson,type, LoverApplyBean.class);
    }

    @Override
    public void processCallBack(LoverApplyBean messageBean, MultiCallMsgListener callBack) {
        // This dereferences callBack, so it must be non-null.
        callBack.onReceiveLoverApply(messageBean);
    }
}
