/*
 * Names the two view states, ATTACH and DETACH, that a view-bound lifecycle can report.
 */
package com.common.base.autodispose.event

// 用于with的事件，用于在合适的时机解除rx注册
enum class ViewEvent {
    ATTACH,
    DETACH,

}
