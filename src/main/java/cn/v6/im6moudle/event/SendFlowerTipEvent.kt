package cn.v6.im6moudle.event

import com.common.bus.BaseEvent

/**
 * 赠送鲜花提示
 */
class SendFlowerTipEvent(val msg: String?) : BaseEvent()
