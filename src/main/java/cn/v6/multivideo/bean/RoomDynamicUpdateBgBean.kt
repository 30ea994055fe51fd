/*
 * Carries a room background update as a MessageBean subclass; every field, including mp4url,
 * opaque and fontColor, is a nullable string.
 */
package cn.v6.multivideo.bean

import cn.v6.garnetro.v6library.bean.MessageBean

class RoomDynamicUpdateBgBean : MessageBean() {
    var propid: String? = null
    var appimg: String? = null
    var pcimg: String? = null
    var mp4url: String? = null
    var opaque: String? = null
    var time: String? = null
    var alias: String? = null
    var fontColor: String? = null

}
