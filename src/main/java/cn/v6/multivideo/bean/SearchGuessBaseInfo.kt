/*
 * Holds one suggested user's profile, with live details nested in onLive as a SearchGuessLiveInfo;
 * every property is a read-only val initialised to null, so Kotlin code cannot set them after
 * construction.
 */
package cn.v6.multivideo.bean

/**
 * 看你可能喜欢
 */
class SearchGuessBaseInfo {
    val age: String? = null
    val alias: String? = null
    val birthday: String? = null
    val icon: String? = null
    val level: String? = null
    val location: String? = null
    val name: String? = null
    val onLive: SearchGuessLiveInfo? = null
    val picuser: String? = null
    val rid: String? = null
    val sex: String? = null
    val title: String? = null
    val uid: String? = null
    val wealthrank: String? = null
}
