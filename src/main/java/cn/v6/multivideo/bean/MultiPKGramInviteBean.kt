/*
 * Carries a PK invite as a MessageBean subclass; the nested ContentEntity holds the invite id,
 * popup flag, type and a user entity reused from MultiPKInviteMessageBean.
 */
package cn.v6.multivideo.bean

import cn.v6.garnetro.v6library.bean.MessageBean

/**
 * PK二人格仔邀请
 */
class MultiPKGramInviteBean : MessageBean() {
    var content: ContentEntity? = null
    var game: String? = null

    class ContentEntity {
        var inviteId: String? = null
        var showPopup: String? = null
        var type: String? = null
        var user: MultiPKInviteMessageBean.UserEntity? = null
    }
}
