/*
 * Holds four nullable, mutable text fields; as a data class it gets generated equality, hashing
 * and copy.
 */
package cn.v6.im6moudle.bean

data class GiftFlowerBean(var msg:String?,var subMsg:String?,var icon:String?,var num:String?)
