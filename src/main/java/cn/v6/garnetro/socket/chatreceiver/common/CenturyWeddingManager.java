/*
 * Parses the "content" field of a century wedding message into CenturyWeddingBean. processCallBack
 * runs the MessageBeanManager base handling and then passes the bean to receiveCenturyWedding, in
 * that order.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.CenturyWeddingBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 世纪婚礼
 */
public class CenturyWeddingManager extends MessageBeanManager<CenturyWeddingBean> {
    @Override
    public void processCallBack(CenturyWeddingBean messageBean, ChatMsgSocketCallBack callBack) {
        super.processCallBack(messageBean, callBack);
        callBack.receiveCenturyWedding(messageBean);
    }

    @Override
    public CenturyWeddingBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        return JsonParseUtils.json2Obj(json.getString("content"), CenturyWeddingBean.class);
    }
}
