/*
 * Describes one gift with five nullable strings; even price is kept as text.
 */
package cn.v6.garnetro.v6library.bean

data class SendGiftInfo(
        var propId: String?,
        var title: String?,
        var icon: String?,
        var price: String?,
        var bubbleMsg: String?
)
