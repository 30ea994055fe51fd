package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupCallIMBean
import com.common.bus.BaseEvent

/**
 * 群会话 电话回调
 */
data class GroupCallEvent(var bean: GroupCallIMBean?) : BaseEvent()
