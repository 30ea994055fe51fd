/*
 * Shows, hides and switches a room input panel's keyboard mode.
 */
package com.v6.room.callback;

public interface RoomInputListener {
    /**
     * 展示输入法
     */
    void show();

    /**
     * 隐藏输入法
     */
    void dismiss();

    /**
     * 输入法与表情键盘切换
     */
    void changeState(KeyboardState state);
}
