/*
 * Wraps one province name, which defaults to an empty string.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

@Keep
data class ProVinceBean(var province: String = "")
