/*
 * Bus event wrapping an ErrorBean; the field can be reassigned.
 */
package cn.v6.garnetro.v6library.event

import cn.v6.garnetro.v6library.bean.ErrorBean
import com.common.bus.BaseEvent

class PriavteAddBlackEvent(var errorBean: ErrorBean) : BaseEvent() {
}
