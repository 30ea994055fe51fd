/*
 * Parses the "content" field of a screen-takeover message into BullyingScreenBean. processCallBack
 * runs the base class handling on the bean first, then passes the same bean to onReceive on the
 * dedicated BullyingScreenCallBack listener.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.BullyingScreenCallBack;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.v6.room.bean.BullyingScreenBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 霸屏
 */
public class BullyingScreenManager extends CommonMessageBeanManager<BullyingScreenBean, BullyingScreenCallBack> {
    @Override
    public BullyingScreenBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        return JsonParseUtils.json2Obj(json.getString("content"), BullyingScreenBean.class);
    }

    @Override
    public void processCallBack(BullyingScreenBean bean, BullyingScreenCallBack callBack) {
        super.processCallBack(bean, callBack);
        callBack.onReceive(bean);
    }
}
