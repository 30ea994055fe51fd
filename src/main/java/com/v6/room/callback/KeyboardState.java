/*
 * Two input modes that a room's chat box can switch between.
 */
package com.v6.room.callback;

public enum KeyboardState {
    // 表情键盘
    EXPRESSION_KEYBOARD,
    // 输入法键盘
    TEXT_KEYBOARD
    
}
