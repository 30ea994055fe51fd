/*
 * Holds one upload result: a string flag, an integer index and the uploaded content bean.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

import cn.v6.garnetro.v6library.bean.UploadBackBean

@Keep
data class UploadBackServerBeans(
        var flag: String? = null,
        var index: Int? = 0,
        var content: UploadBackBean? = null
)
