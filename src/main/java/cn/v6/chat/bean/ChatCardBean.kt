/*
 * Serializable holder for one card as parsed from the server; every field is a nullable String
 * that defaults to null, so an empty constructor gives a blank card.
 */
package cn.v6.chat.bean

import java.io.Serializable

/**
 * 聊天运营卡片：type 1 用户/直播设置，2 关注，3 私聊，4 H5；list 为卡片内容，tm 为延迟展示的秒数
 */
class ChatCardBean(var type: String? = null,
                   var tplType: String? = null,
                   var list: CardContent? = null) : Serializable {

    class CardContent(var title: String? = null,
                      var content: String? = null,
                      var pic: String? = null,
                      var url: String? = null,
                      var btnMsg: String? = null,
                      var tm: String? = null) : Serializable

    /**
     * Prints only type, tplType and the card's title and tm; with no card, both card values print
     * as null.
     */
    override fun toString(): String {
        return "ChatCardBean(type=$type, tplType=$tplType, title=${list?.title}, tm=${list?.tm})"
    }
}
