/*
 * Carries reward data for one dynamic item, mostly as nullable strings and image lists, and
 * implements Serializable.
 */
package cn.v6.dynamic.bean

import android.text.TextUtils
import java.io.Serializable

class DynamicRewardInfoBean : Serializable {

    var isNeedReward: String? = null
    var beckoningNum: String? = null
    var isRewardMsg: String? = null
    var rewardMsgEndTm: String? = null
    var extraNum = 0
    /**
     * Private, so callers read it only through getRewardNum.
     */
    private var rewardNum: String? = null
    var dynamicId: String? = null
    var coin6Num: String? = null
    var firstPic: List<DynamicImgBean>? = null
    var leftPic: String? = null
    var picList: List<String>? = null

    /** An empty or missing reward count is reported as "0". */
    fun getRewardNum(): String {
        // TextUtils.isEmpty is true for both null and zero length, so the non-null assertion only
        // ever sees non-empty text.
        return if (TextUtils.isEmpty(this.rewardNum)) "0" else this.rewardNum!!
    }

    /**
     * Prints just isNeedReward, beckoningNum and the raw rewardNum, not the "0" fallback.
     */
    override fun toString(): String {
        return "DynamicRewardInfoBean{" +
                "isNeedReward='" + isNeedReward + '\''.toString() +
                ", beckoningNum='" + beckoningNum + '\''.toString() +
                ", rewardNum='" + rewardNum + '\''.toString() +
                '}'.toString()
    }
}
