package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

/**
 * Description: 快捷发言回调
 */
class FastSpeakEvent(val msg: String) : BaseEvent()
