/*
 * Holds an image url, with its height and width kept as strings.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

@Keep
public data class PicInfo(
        var height: String?,
        var url: String?,
        var width: String?
)
