/*
 * Bus event carrying a list of identity strings and one visitor id, both empty until set; toString
 * prints both.
 */
package com.v6.room.bean

import com.common.bus.BaseEvent

class RoomLayoutChangeEvent : BaseEvent() {
    var identity: List<String> = arrayListOf()
    var causeChangedVisitorId: String = ""

    override fun toString(): String {
        return "RoomLayoutChangeEvent(identity='" + identity + "',caseVisitorId='" + causeChangedVisitorId + ")"
    }
}
