/*
 * Holds video details as nullable strings; @Keep protects the class from shrinking or renaming.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

@Keep
data class DynamicVideoInfoBean(
        var from: String?,
        var location: String?,
        var msg: String?,
        var playUrl: String?,
        var url: String?,
        var vid: String?
)
