/*
 * Nests under SearchGuessBaseInfo.onLive, holding nullable rid, uid and template strings.
 */
package cn.v6.multivideo.bean

data class SearchGuessLiveInfo(val rid: String?, val uid: String?, val template: String?)
