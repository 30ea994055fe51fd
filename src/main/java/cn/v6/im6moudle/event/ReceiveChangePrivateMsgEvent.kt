package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.MultiChangePrivateBean
import com.common.bus.BaseEvent

/**
 * 切换为私密房公屏消息
 */
class ReceiveChangePrivateMsgEvent(val bean: MultiChangePrivateBean?) : BaseEvent()
