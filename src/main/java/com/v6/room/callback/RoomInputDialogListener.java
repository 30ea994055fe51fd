/*
 * Lets a room input dialog refresh chat and query multi-video mode.
 */
package com.v6.room.callback;

public interface RoomInputDialogListener {
    /**
     * 刷新消息列表
     */
    void refreshChat();

    /**
     * 是否是多人视频
     */
    boolean isMultiVideo();
}
