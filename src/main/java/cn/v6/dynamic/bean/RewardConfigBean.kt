/*
 * Carries an int array plus two int reward-message settings, with no defaults.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep

@Keep
data class RewardConfigBean(var beckoningConfig: IntArray, var rewardMsgState: Int, var rewardMsgNum: Int)
