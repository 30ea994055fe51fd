/*
 * Carries a single RoommsgBean as a BaseEvent for the event bus.
 */
package cn.v6.chat.event

import cn.v6.garnetro.v6library.bean.RoommsgBean

import com.common.bus.BaseEvent

class PrivateRoomMsgEvent (val roomMsgBean: RoommsgBean) : BaseEvent()
