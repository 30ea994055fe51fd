package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.UnlockSendMessageBean
import com.common.bus.BaseEvent

/**
 * Description: 解锁消息发送
 */
class UnlockSendMessageEvent(val bean: UnlockSendMessageBean?) : BaseEvent()
