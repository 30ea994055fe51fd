/*
 * Parses a rocket message from the "content" JSON string into a RocketBean and forwards it to the
 * chat callback. When parsing gave null, it skips the callback and logs a warning instead.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.v6.room.bean.RocketBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketManager extends MessageBeanManager<RocketBean> {
    @Override public void processCallBack(RocketBean rocketBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        // The base class handling runs even for a null bean; only the onReceiveRocket call is
        // guarded.
        super.processCallBack(rocketBean, chatMsgSocketCallBack);
        if (null == rocketBean) {
            LogUtils.w("RocketManager", "rocketBean is null");
            return;
        }

        chatMsgSocketCallBack.onReceiveRocket(rocketBean);
    }

    @Override public RocketBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // A missing "content" key throws JSONException here, so the null check covers only a parse
        // that yields nothing.
        String content = contentJson.getString("content");
        RocketBean rocketBean =
                JsonParseUtils.json2Obj(content, RocketBean.class);
        return rocketBean;
    }
}
