package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

/**
 * 不接邀请
 */
class ClickPrivateRoomInvitationEvent(var isMale: Boolean, var uid: String) : BaseEvent()
