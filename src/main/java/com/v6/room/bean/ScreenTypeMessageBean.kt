package com.v6.room.bean

import com.common.bus.BaseMsg

/**
 * desc   : 切换动作事件消息bean
 */
data class ScreenTypeMessageBean(var typeID: Int, var content: ScreenTypeInfoBean) : BaseMsg()
