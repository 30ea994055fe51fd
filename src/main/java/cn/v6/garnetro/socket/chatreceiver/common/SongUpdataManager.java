/*
 * Tells each chat callback to refresh its song list. onUpdateSongList takes no argument, so the
 * content read with optString is not passed on.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点歌列表有更新
 */
public class SongUpdataManager extends MessageBeanManager<String> {
    @Override
    public String processMessageBean(JSONObject json, int typeId) throws JSONException {
        return json.optString("content");
    }

    @Override
    public void processCallBack(String t, ChatMsgSocketCallBack callBack) {
        callBack.onUpdateSongList();
    }
}
