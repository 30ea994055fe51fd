package cn.v6.garnetro.v6library.bean

/**
 * description：粉丝灯牌
 */
data class FansBadgeBean(var uid: String, var badge: String)
