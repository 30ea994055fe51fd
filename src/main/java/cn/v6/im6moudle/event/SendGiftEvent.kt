package cn.v6.im6moudle.event

import cn.v6.garnetro.v6library.bean.SendGiftTipBean
import com.common.bus.BaseEvent

/**
 * 赠送礼物通知
 */
class SendGiftEvent(val type: Int, val giftBean: SendGiftTipBean?) : BaseEvent()
