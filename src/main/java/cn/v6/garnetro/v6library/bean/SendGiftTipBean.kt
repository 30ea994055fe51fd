/*
 * Pairs tip text fields with an optional nested SendGiftInfo, which may be null.
 */
package cn.v6.garnetro.v6library.bean

data class SendGiftTipBean(
        var msg: String?,
        var subMsg: String?,
        var bubbleMsg: String?,
        var lock: String?,
        var gift: SendGiftInfo?
)
