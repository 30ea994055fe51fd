/*
 * Handles the call-connected message. The content field is parsed into a CallConnnectBean once,
 * and that bean is passed to connectCall on each call listener.
 */
package cn.v6.garnetro.socket.chatreceiver.call;

import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.socket.chat.CallSocketListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连麦接通
 */
public class CallConnectManager extends CommonMessageBeanManager<CallConnnectBean, CallSocketListener> {
    @Override
    public CallConnnectBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // content must be present or getString throws and no listener is told; the conversion
        // itself is left to JsonParseUtils.
        return JsonParseUtils.json2Obj(json.getString("content"), CallConnnectBean.class);
    }

    @Override
    public void processCallBack(CallConnnectBean t, CallSocketListener callBack) {
        callBack.connectCall(t);
    }
}
