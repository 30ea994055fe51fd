/*
 * Bus event with no fields of its own, so its type is the only signal it carries.
 */
package cn.v6.garnetro.event

import com.common.bus.BaseEvent

class MultiDayTaskEvent : BaseEvent() {
}
