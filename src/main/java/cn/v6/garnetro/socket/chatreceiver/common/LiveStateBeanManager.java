/*
 * Handles live state messages. processMessageBean logs the raw envelope and maps it onto a
 * LiveStateBean, and processCallBack hands such a bean to onLiveStateReceive.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.LiveStateBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：直播状态消息解析管理器
 */
public class LiveStateBeanManager extends MessageBeanManager<LiveStateBean> {

    @Override
    public void processCallBack(LiveStateBean t, ChatMsgSocketCallBack callback) {
        callback.onLiveStateReceive(t);
    }

    @Override
    public LiveStateBean processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        // The full envelope is logged before parsing, so the raw text is logged even if the parse
        // fails.
        LogUtils.d("105", "SocketUtil.TYPEID_105---contentJson---" + contentJson.toString());
        // The whole envelope is parsed, not its content field.
        return JsonParseUtils.json2Obj(contentJson.toString(), LiveStateBean.class);
    }
}
