/*
 * Holds a current location and a province list, both defaulting to empty.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

@Keep
data class ProvinceServerBean(var currentLocation: String = "", var provinceList: List<String> = arrayListOf())
