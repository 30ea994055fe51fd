/*
 * Builds a BlindDatePrivateBean from a radio socket message and reports it to a RadioMsgListener
 * via receivePrivateMic.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.BlindDatePrivateBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BlindPrivateManager extends CommonMessageBeanManager<BlindDatePrivateBean,  RadioMsgListener> {

    @Override
    public BlindDatePrivateBean onProcessMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        // Unlike the content-field managers, this passes the whole JSONObject together with the
        // message type into JsonFormatUtils, so the type code travels with the object into the
        // conversion.
        return JsonFormatUtils.formatMessageBean(jsonObject, msgtype, BlindDatePrivateBean.class);
    }

    @Override
    public void processCallBack(BlindDatePrivateBean t, RadioMsgListener chatMsgSocketCallBack) {
        super.processCallBack(t, chatMsgSocketCallBack);
        // The listener is told only after the base implementation has handled the bean.
        chatMsgSocketCallBack.receivePrivateMic(t);
    }
}
