/*
 * Wraps a nullable group-welfare prize bean in a serializable event, with string tags for prize,
 * open, click and over messages.
 */
package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupWelfarePrizeBean
import java.io.Serializable

/**
 * 群福利事件
 */
class GroupWelfareEvent : Serializable {

    var bean: GroupWelfarePrizeBean? = null

    companion object {
        const val GROUP_WELFARE_PRIZR = "welfare_message_prize"
        const val GROUP_WELFARE_OPEN = "welfare_message_open"
        const val GROUP_WELFARE_CLICK = "welfare_message_click"
        const val GROUP_WELFARE_OVER = "welfare_message_over"
    }

    constructor(bean: GroupWelfarePrizeBean?) {
        this.bean = bean
    }

    /**
     * Builds a new bean holding only the game id.
     */
    constructor(gameId: String?) {
        this.bean = GroupWelfarePrizeBean()
        this.bean?.gameId = gameId
    }

    /**
     * Returns an empty string when the bean or its game id is null.
     */
    fun getGameId(): String {
        return bean?.gameId ?: ""
    }

}
