/*
 * Parses the content of a small video message into a SmallVideoInRoomBean and hands that one bean
 * to onReceiveSmallVideoList on each chat callback.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.SmallVideoInRoomBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间内播放小视频
 */
public class PlaySmallVideoInRoomManager extends MessageBeanManager<SmallVideoInRoomBean> {
    @Override
    public SmallVideoInRoomBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        // getString throws JSONException when content is absent, ending the dispatch before any
        // callback is called.
        return JsonParseUtils.json2Obj(json.getString("content"), SmallVideoInRoomBean.class);
    }

    @Override
    public void processCallBack(SmallVideoInRoomBean t, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveSmallVideoList(t);
    }
}
