/*
 * Host callbacks for a private chat view: page height, user info window, room business handler,
 * and new-message notice.
 */
package com.v6.room.callback;

import com.v6.room.api.RoomActivityBusinessableHandle;

public interface PrivateChatrable {
    /**
     * 获取当前页面的高度
     */
    int getRootViewHeight();

    /**
     * 展示用户信息窗口
     */
    void showUserInfoDialog(String uid);

    /**
     * 获取房间业务处理对象
     */
    RoomActivityBusinessableHandle getRoomActivityBusinessableHandle();

    //收到一条消息
    void onNewMsgReceived();

}
