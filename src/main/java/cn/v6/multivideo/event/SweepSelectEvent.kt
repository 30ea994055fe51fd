package cn.v6.multivideo.event

import com.common.bus.BaseEvent

/**
 *des:扫场 选择后的数据返回
 */
data class SweepSelectEvent(val position: String, val flag: String) : BaseEvent()
