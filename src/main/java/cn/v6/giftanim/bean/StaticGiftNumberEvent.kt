/*
 * Bus event carrying a request id, a count and a size flag.
 */
package cn.v6.giftanim.bean

import com.common.bus.BaseEvent

class StaticGiftNumberEvent : BaseEvent() {
    var requestId: String? = null
    var numbers: Int? = 0
    var isBig: Boolean = false
}
