/*
 * Data class of two nullable strings, lock and msg; lock is held as text.
 */
package cn.v6.im6moudle.bean

data class UnlockSendMessageBean(var lock: String?, var msg: String?)
