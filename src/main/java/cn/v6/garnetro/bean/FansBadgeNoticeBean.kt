/*
 * Fan badge notice carrying uid, alias and text as a message.
 */
package cn.v6.garnetro.bean

import cn.v6.garnetro.v6library.bean.MessageBean

data class FansBadgeNoticeBean(var uid: String, var alias: String, var msg: String) : MessageBean() {

    private val serialVersionUID = -3758541009801768774L
}
