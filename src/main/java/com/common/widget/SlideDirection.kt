/*
 * Two-value enum naming which way a side swipe goes.
 */
package com.common.widget

/**
 * 侧滑的方向
 */
enum class SlideDirection {
    LEFT,
    RIGHT
}
