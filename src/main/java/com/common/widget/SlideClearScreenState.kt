package com.common.widget

/**
 * 侧滑消除屏幕状态
 * [CLEARED]：屏幕消除
 * [SLIDE]：滑动模式
 * [RESTORED]：屏幕恢复正常状态
 */
enum class SlideClearScreenState {
    /**
     * SLIDE sits between the two resting states, CLEARED and RESTORED.
     */
    CLEARED,
    SLIDE,
    RESTORED
}
