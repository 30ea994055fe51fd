/*
 * Gives video call code the other call user, an id and the video chat socket; each may be null, so
 * callers check before use.
 */
package cn.v6.garnetro.interfaces;

import androidx.annotation.Nullable;

import cn.v6.garnetro.socket.chat.VideoChatMsgSocket;

import com.v6.room.bean.CallUserListBean;

/**
 * <p>描述：视频连麦相关获取对方用户的接口
 */
public interface VideoChatBusinessable {

    @Nullable
    CallUserListBean getOtherCallUser();

    @Nullable
    String getId();

    @Nullable
    VideoChatMsgSocket getChatSocket();
}
