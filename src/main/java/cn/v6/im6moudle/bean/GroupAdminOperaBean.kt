/*
 * Serializable pair of a group id and an action string; the two constants below are the action
 * values defined here.
 */
package cn.v6.im6moudle.bean

import java.io.Serializable

class GroupAdminOperaBean(var gid: String, var act: String) : Serializable {

    companion object {
        const val ACT_ADDADMIN = "addadmin"
        const val ACT_DELADMIN = "deladmin"
    }
}
