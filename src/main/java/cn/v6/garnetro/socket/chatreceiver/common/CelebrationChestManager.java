/*
 * Parses the "content" field of a celebration chest message into CelebrationChestBean and drops
 * the type id. processCallBack lets the base class handle the bean first and then calls onReceive
 * on the CelebrationChestCallback with the same bean.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.CelebrationChestBean;
import cn.v6.garnetro.socket.chat.CelebrationChestCallback;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 庆典宝箱
 */
public class CelebrationChestManager extends CommonMessageBeanManager<CelebrationChestBean, CelebrationChestCallback> {
    @Override
    public CelebrationChestBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // A missing "content" field makes getString throw JSONException.
        return JsonParseUtils.json2Obj(json.getString("content"), CelebrationChestBean.class);
    }

    @Override
    public void processCallBack(CelebrationChestBean bean, CelebrationChestCallback callBack) {
        super.processCallBack(bean, callBack);
        callBack.onReceive(bean);
    }
}
