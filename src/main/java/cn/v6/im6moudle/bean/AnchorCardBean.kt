package cn.v6.im6moudle.bean

import java.io.Serializable

/**
 * 主播卡片
 * */
data class AnchorCardBean(
    var alias: String,
    var postPic: String,
    var msg: String,
    var showUid: String,
    var uid: String,
) : Serializable{

}
