package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

/**
 * 点击了私密房邀请
 * close 关闭抢座提示
 * agree 点击了私密房邀请，点击同意
 */
class LoveRoomGroupNoticeEvent(val type: String) : BaseEvent()
