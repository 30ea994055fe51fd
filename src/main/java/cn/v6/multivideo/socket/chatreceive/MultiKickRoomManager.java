/*
 * Maps one socket message to a MultiKickRoomBean and passes it along. onProcessMessageBean builds
 * the bean from the JSON and message type via JsonFormatUtils. processCallBack delivers a bean to
 * the listener's kick-room method.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.bean.MultiKickRoomBean;
import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiKickRoomManager extends CommonMessageBeanManager<MultiKickRoomBean,MultiCallMsgListener> {

    @Override
    public MultiKickRoomBean onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // Parsing failures escape as JSONException to the caller.
        return JsonFormatUtils.formatMessageBean(contentJson,type, MultiKickRoomBean.class);
    }

    @Override
    public void processCallBack(MultiKickRoomBean messageBean, MultiCallMsgListener callBack) {
        // callBack is called without a null check, so it is required.
        callBack.onReciveKickRoomMsg(messageBean);
    }
}
