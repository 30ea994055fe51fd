/*
 * Parses song list messages through JsonFormatUtils using the type id, then routes each bean by
 * its type string to one of three chat callback methods.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.SongLiveListBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点歌单、已点歌曲和歌单更新，按type分给不同的回调
 */
public class SongLiveListBeanManager extends MessageBeanManager<SongLiveListBean> {
    @Override
    public SongLiveListBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        // Unlike most handlers here, the message type id is passed on to the formatter together
        // with the content text.
        return JsonFormatUtils.formatMessageBean(json.getString("content"), typeId, SongLiveListBean.class);
    }

    @Override
    public void processCallBack(SongLiveListBean t, ChatMsgSocketCallBack callBack) {
        // Only the exact strings song_showlivelist and song_showcalledlist select the menu and
        // queue callbacks; any other type, including null, falls through to onShowSongUpdateList.
        if ("song_showlivelist".equals(t.getType())) {
            // The item count string is converted to an int by CharacterUtils and passed along with
            // the default price and the list.
            callBack.onShowSongMenuList(CharacterUtils.convertToInt(t.getItemcount()), t.getDefaultPrice(), t.getLiveList());
        } else if ("song_showcalledlist".equals(t.getType())) {
            callBack.onShowSongQueueList(t.getLiveList());
        } else {
            callBack.onShowSongUpdateList(t.getLiveList());
        }
    }
}
