/*
 * Serializable data class pairing a message with an integer count, loveYouNum.
 */
package cn.v6.im6moudle.bean

import java.io.Serializable

data class SendLoveYouGiftBean(var msg:String,var loveYouNum:Int):Serializable
