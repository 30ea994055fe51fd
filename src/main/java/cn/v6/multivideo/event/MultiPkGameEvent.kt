package cn.v6.multivideo.event

import com.common.bus.BaseEvent

/**
 *des:vs中Pk游戏事件的场动状态
 */
class MultiPkGameEvent(val flag: MultiPkGameEventFlag) : BaseEvent()
