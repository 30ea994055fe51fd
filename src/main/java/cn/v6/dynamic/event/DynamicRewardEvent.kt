/*
 * Event carrying a reward info bean, a tag name and a nullable fromDetail flag that defaults to
 * false.
 */
package cn.v6.dynamic.event

import cn.v6.dynamic.bean.DynamicRewardInfoBean

import com.common.bus.BaseEvent

class DynamicRewardEvent : BaseEvent() {

    var rewardInfoBean: DynamicRewardInfoBean? = null
    var tagName: String? = null
    var fromDetail: Boolean? = false

}
