/*
 * Converts one socket message into a MultiVideoLoveFundTipsBean and passes it on.
 * onProcessMessageBean builds the bean from the JSON and its type through JsonFormatUtils.
 * processCallBack then hands a bean to the listener's fund tips method.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiVideoLoveFundTipsBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultVideoLoveFundTipsManager extends CommonMessageBeanManager<MultiVideoLoveFundTipsBean,MultiCallMsgListener> {

    @Override
    public MultiVideoLoveFundTipsBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // Parsing errors leave as JSONException rather than being caught here.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiVideoLoveFundTipsBean.class);
    }

    @Override
    public void processCallBack(MultiVideoLoveFundTipsBean messageBean, MultiCallMsgListener callBack) {
        // There is no null check on callBack; a listener is required.
        callBack.onReciveMultiVideoLoveFundTipsMsg(messageBean);
    }
}
