package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

/**
 * Description: 转发主页到IM
 */
data class ShareHomePageToImEvent(val uid: String) : BaseEvent()
