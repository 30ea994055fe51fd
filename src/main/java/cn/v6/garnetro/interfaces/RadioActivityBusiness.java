/*
 * Extends the room business contract with radio-room queries: the radio socket, the mic list view,
 * charm ranking and room-type flags, plus a room-name click handler. Its default getChatSocket
 * lets implementers supply only the radio socket.
 */
package cn.v6.garnetro.interfaces;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.bean.CharmRankBean;
import cn.v6.garnetro.bean.MicRoomNameBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.socket.chat.RadioMsgSocket;

import java.util.List;

public interface RadioActivityBusiness extends RoomActivityBusinessable {


    RadioMsgSocket getRadioMsgSocket();

    boolean isPersonRadio();

    RecyclerView getPrivateMicRecyclerView();

    /**
     * Never null; implementers return an empty list when there is no ranking.
     */
    @NonNull
    List<CharmRankBean> getCurrentCharmRankList();

    boolean isBlindDateType();

    void onClickRoomName(MicRoomNameBean room);

    /**
     * 广播室通过父接口获取时，返回 getRadioMsgSocket() 的结果
     */
    @Override
    default ChatMsgSocket getChatSocket() {
        return getRadioMsgSocket();
    }
}
