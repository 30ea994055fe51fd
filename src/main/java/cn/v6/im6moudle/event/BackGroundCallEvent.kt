package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupCallIMBean
import com.common.bus.BaseEvent

/**
 * 程序处于后台 通知彩条
 */
data class BackGroundCallEvent(var bean: GroupCallIMBean?) : BaseEvent()
