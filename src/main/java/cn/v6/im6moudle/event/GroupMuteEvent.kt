/*
 * Carries a nullable mute-status bean; its constants tag a whole-group mute versus a single-user
 * mute.
 */
package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.GroupMuteStatusBean

/**
 *  禁言事件
 */
class GroupMuteEvent(val bean: GroupMuteStatusBean?) {
    companion object {
        // 全体禁言
        const val MUTE_GROUP = "mute_group"
        // 个人禁言
        const val MUTE_USER = "mute_user"
    }
}
