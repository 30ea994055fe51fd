package cn.v6.garnetro.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.socket.chat.ChatMsgSocket;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.CallUserListBean;
import com.v6.room.bean.WrapRoomInfo;

import java.util.List;

/**
 * <p>描述：直播间Activity 相关业务提供者
 * <p> 由Activity对Fragment提供的逻辑/数据能力
 */
public interface RoomActivityBusinessable {

    /**
     * May be null, and radio rooms route this through getRadioMsgSocket. Check before sending.
     */
    @Nullable
    ChatMsgSocket getChatSocket();

    /**
     * @return 登录用户是否在自己的房间
     */
    boolean isLoginUserInOwnRoom();

    FragmentActivity getHostActivity();

    /**
     * Must never return null, so callers read it without a check.
     */
    @NonNull
    AuthKeyBean getAuthKeyBean();

    String getRoomNameUid();

    String getUid();

    WrapRoomInfo getWrapRoomInfo();

    /**
     * Null is allowed and differs from an empty list. Callers must handle both.
     */
    @Nullable
    List<CallUserListBean> getCallUserListForAll();

    void showEnterRoomDialog(String userBase, String authkey);
}
