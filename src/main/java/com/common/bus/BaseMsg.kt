package com.common.bus

/**
 * A socket message posted on the bus; typeId is the socket type it was parsed from.
 */
open class BaseMsg : BaseEvent() {
    var typeId: Int = 0
}
