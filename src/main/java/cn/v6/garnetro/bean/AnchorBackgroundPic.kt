package cn.v6.garnetro.bean

/**
 * 解析主播背景列表数据
 */
data class AnchorBackgroundPic(
    var id: String,
    var picurl: String,
    var pos: String,
    var isAddPicIcon: Boolean //是否显示添加
)
