/*
 * Serializable preview state: an image list with index and position, plus like status and count
 * that both default to "0".
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PreviewData(
        var index: Int = 0,
        var position: Int = 0,
        var imgList: ArrayList<String>,
        var isLike: String = "0", // 点赞状态
        var likeNum: String = "0", // 点赞数量
        var id: String = ""
) : Serializable
