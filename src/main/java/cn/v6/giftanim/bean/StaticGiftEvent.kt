/*
 * Bus event carrying a gift and the request id it belongs to.
 */
package cn.v6.giftanim.bean

import cn.v6.garnetro.v6library.bean.Gift

import com.common.bus.BaseEvent

class StaticGiftEvent : BaseEvent() {
    var gift: Gift? = null
    var requestId: String? = null
}
