/*
 * Holds a mutable list of ComProVince rows that starts out empty.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep
import com.common.base.db.table.ComProVince

@Keep
data class ComProVinceListBean(
    var comProvinceList: MutableList<ComProVince> = arrayListOf()
)
