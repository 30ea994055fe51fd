/*
 * Decodes one socket message into a MultiChangePrivateSuccessBean and forwards it.
 * onProcessMessageBean builds the bean from the JSON and its type using JsonFormatUtils.
 * processCallBack passes a bean to the listener's private-change success method.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiChangePrivateSuccessBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiChangePrivateSucessManager extends CommonMessageBeanManager<MultiChangePrivateSuccessBean,MultiCallMsgListener> {

    @Override
    public MultiChangePrivateSuccessBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // Malformed JSON surfaces as the declared JSONException.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiChangePrivateSuccessBean.class);
    }

    @Override
    public void processCallBack(MultiChangePrivateSuccessBean messageBean, MultiCallMsgListener callBack) {
        // This dereferences callBack directly; passing null would throw here.
        callBack.onReciveMultiChangePrivateSuccessMsg(messageBean);
    }
}
