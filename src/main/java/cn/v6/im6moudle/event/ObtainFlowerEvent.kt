package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GiftFlowerBean
import com.common.bus.BaseEvent

/**
 * Description: 领取花朵数量
 */
data class ObtainFlowerEvent(val bean: GiftFlowerBean?) : BaseEvent()
