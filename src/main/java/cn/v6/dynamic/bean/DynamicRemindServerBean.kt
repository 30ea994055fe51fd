/*
 * Page of DynamicRemindBean entries, with p and pageTotal held as strings and the list empty by
 * default.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

@Keep
data class DynamicRemindServerBean(
    var p: String = "",
    var pageTotal: String = "",
    var list: MutableList<DynamicRemindBean> = arrayListOf()
)
