/*
 * Wraps one non-null message string in a data class with generated equality.
 */
package cn.v6.im6moudle.bean

data class IM6PrivateToIMMsgBean(
    var msg: String
)
