/*
 * Pairs nullable from, location and msg text with a non-null picture list.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

@Keep
data class DynamicPicInfoBean(
    var from: String?,
    var location: String?,
    var msg: String?,
    var picList: List<PicInfo>
)
