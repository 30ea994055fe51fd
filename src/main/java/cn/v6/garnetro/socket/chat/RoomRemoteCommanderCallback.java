package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.v6library.bean.RemoteCommanderBean;

/**
 * 接收到主播智遥发来的消息的通知
 *
 */
public interface RoomRemoteCommanderCallback {
    /**
     * socket收到智遥消息回调
     */
    void onReceiveRemoteCommanderData(RemoteCommanderBean socketSmartRemoteId);
}
