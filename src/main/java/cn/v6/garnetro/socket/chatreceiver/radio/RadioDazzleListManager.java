/*
 * Parses the content of a lock-heart popup message into a RadioDazzleListBean once and passes that
 * bean to receiveRadioDazzleList on each radio listener.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.RadioDazzleListBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锁心弹窗数据
 */
public class RadioDazzleListManager extends CommonMessageBeanManager<RadioDazzleListBean, RadioMsgListener> {
    @Override
    public RadioDazzleListBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // A missing content field throws here, before the base class notifies any listener.
        return JsonParseUtils.json2Obj(json.getString("content"), RadioDazzleListBean.class);
    }

    @Override
    public void processCallBack(RadioDazzleListBean t, RadioMsgListener callBack) {
        callBack.receiveRadioDazzleList(t);
    }
}
