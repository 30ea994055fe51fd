/*
 * Holds two money values as nullable strings plus three integers that default to zero.
 */
package cn.v6.garnetro.v6library.bean

data class LoveChat(var chatAwardMoney: String?, var totalMoney: String?,
                    var todayChatNum: Int = 0, var usePayApi: Int = 0, var xiuUsePay: Int = 0
)
