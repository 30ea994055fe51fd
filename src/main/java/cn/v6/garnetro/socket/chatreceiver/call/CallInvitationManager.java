/*
 * Handles an incoming call invitation. It parses the content field into a CallInvitationBean once
 * and delivers that same instance to receiveInvitation on each call listener, in list order.
 */
package cn.v6.garnetro.socket.chatreceiver.call;

import cn.v6.garnetro.bean.CallInvitationBean;
import cn.v6.garnetro.socket.chat.CallSocketListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到连麦邀请
 */
public class CallInvitationManager extends CommonMessageBeanManager<CallInvitationBean, CallSocketListener> {
    @Override
    public CallInvitationBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // A missing content field throws JSONException here, before any listener runs.
        return JsonParseUtils.json2Obj(json.getString("content"), CallInvitationBean.class);
    }

    @Override
    public void processCallBack(CallInvitationBean t, CallSocketListener callBack) {
        callBack.receiveInvitation(t);
    }
}
