/*
 * Serializable data class of four non-null strings, with the count num kept as text rather than a
 * number.
 */
package cn.v6.im6moudle.bean

import java.io.Serializable

data class SendLoveYouMsgBean(var num:String,var msg:String,var alias:String,var uid:String):Serializable
