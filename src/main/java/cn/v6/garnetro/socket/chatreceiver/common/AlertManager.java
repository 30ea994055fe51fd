/*
 * Keeps only the "content" field of an alert message, parsed into MessageAlertBean.ContentBean,
 * and drops the outer fields. processCallBack runs the base class handling first and then passes
 * the bean to the alert listener.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.MessageAlertBean;
import cn.v6.garnetro.socket.chat.AlertListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提醒消息
 */
public class AlertManager extends CommonMessageBeanManager<MessageAlertBean.ContentBean, AlertListener> {
    @Override
    public MessageAlertBean.ContentBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when "content" is absent; this method declares that
        // exception.
        return JsonParseUtils.json2Obj(json.getString("content"), MessageAlertBean.ContentBean.class);
    }

    @Override
    public void processCallBack(MessageAlertBean.ContentBean messageBean, AlertListener callBack) {
        super.processCallBack(messageBean, callBack);
        callBack.onReceiveAlertMessage(messageBean);
    }
}
