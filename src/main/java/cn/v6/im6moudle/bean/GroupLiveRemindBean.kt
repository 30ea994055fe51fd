/*
 * Serializable, mutable pair of a group id and a non-null state string.
 */
package cn.v6.im6moudle.bean

import java.io.Serializable

class GroupLiveRemindBean(var gid: String, var state: String) : Serializable
