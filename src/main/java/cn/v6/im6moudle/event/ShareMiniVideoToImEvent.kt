package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

/**
 * Description: 转发小视频到IM
 */
data class ShareMiniVideoToImEvent(val vid: String) : BaseEvent()
