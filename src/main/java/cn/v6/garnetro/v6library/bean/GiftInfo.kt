/*
 * A gift entry pairing a prop id with a count, both nullable.
 */
package cn.v6.garnetro.v6library.bean

data class GiftInfo(var propid: String?,var num: String?)
