/*
 * Serializable record of one user's alias, rank and id strings. Every field defaults to an empty
 * string, so it can be built with no arguments.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DynamicRemindBean(
    var alias: String = "",
    var coin6rank: String = "",
    var rid: String = "",
    var uid: String = "",
    var userpic: String = "",
    var wealthrank: String = ""
) : Serializable
