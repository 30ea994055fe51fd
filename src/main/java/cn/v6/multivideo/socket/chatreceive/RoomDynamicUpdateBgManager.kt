/*
 * Converts the content JSON of a socket message into a RoomDynamicUpdateBgBean through
 * JsonFormatUtils, using the message type id. It then passes that bean to the chat callback's
 * onReciveRoomDynamicUpdateBgMsg, and does nothing when no callback is given.
 */
package cn.v6.multivideo.socket.chatreceive

import cn.v6.multivideo.bean.RoomDynamicUpdateBgBean
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack
import cn.v6.garnetro.socket.chatreceiver.common.MessageBeanManager
import cn.v6.garnetro.v6library.utils.JsonFormatUtils
import org.json.JSONObject

/**
 * 房间换肤 socket
 */
class RoomDynamicUpdateBgManager :
    MessageBeanManager<RoomDynamicUpdateBgBean>() {

    override fun processMessageBean(
        contentJson: JSONObject?,
        typeID: Int
    ): RoomDynamicUpdateBgBean {
        return JsonFormatUtils.formatMessageBean(
            contentJson,
            typeID,
            RoomDynamicUpdateBgBean::class.java
        ) as RoomDynamicUpdateBgBean
    }

    override fun processCallBack(
        t: RoomDynamicUpdateBgBean?,
        callBacks: ChatMsgSocketCallBack?
    ) {
        callBacks?.onReciveRoomDynamicUpdateBgMsg(t)
    }

}
