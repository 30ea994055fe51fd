/*
 * Parses the whole fly-text message, not just its "content", into FlyTextBean by turning the
 * JSONObject back into text, and passes the bean to onReceiveFlyText.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.v6.room.bean.FlyTextBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹幕
 */
public class FlyTextBeanManager extends MessageBeanManager<FlyTextBean> {
    @Override
    public void processCallBack(FlyTextBean messageBean, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveFlyText(messageBean);
    }

    @Override
    public FlyTextBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        return JsonParseUtils.json2Obj(json.toString(), FlyTextBean.class);
    }
}
