/*
 * Parses the content of a black screen message into a BlackScreenBean and passes that single bean
 * to receiveBlackScreen on each chat callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import com.v6.room.bean.BlackScreenBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑屏
 */
public class BlackScreenManager extends MessageBeanManager<BlackScreenBean> {
    @Override
    public BlackScreenBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when content is missing, so no callback is invoked for
        // that message.
        return JsonParseUtils.json2Obj(json.getString("content"), BlackScreenBean.class);
    }

    @Override
    public void processCallBack(BlackScreenBean t, ChatMsgSocketCallBack callBack) {
        callBack.receiveBlackScreen(t);
    }
}
