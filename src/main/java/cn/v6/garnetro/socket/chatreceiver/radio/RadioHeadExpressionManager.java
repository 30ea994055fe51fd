/*
 * Parses the content of an anchor head-expression update into a RadioHeadExpressionBean once and
 * hands that same bean to receiveHeadExpression on each radio listener in list order.
 */
package cn.v6.garnetro.socket.chatreceiver.radio;

import cn.v6.garnetro.bean.RadioHeadExpressionBean;
import cn.v6.garnetro.socket.chat.RadioMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播更新头像表情
 */
public class RadioHeadExpressionManager extends CommonMessageBeanManager<RadioHeadExpressionBean, RadioMsgListener> {
    @Override
    public RadioHeadExpressionBean onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when content is missing, so no listener is notified for
        // that message.
        return JsonParseUtils.json2Obj(json.getString("content"), RadioHeadExpressionBean.class);
    }

    @Override
    public void processCallBack(RadioHeadExpressionBean t, RadioMsgListener callBack) {
        callBack.receiveHeadExpression(t);
    }
}
