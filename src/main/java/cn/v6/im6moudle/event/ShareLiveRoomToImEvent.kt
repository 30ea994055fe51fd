package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

/**
 * Description: 转发直播间至IM
 */
data class ShareLiveRoomToImEvent(val uid: String, val rid: String) : BaseEvent()
