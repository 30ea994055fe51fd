/*
 * Wraps a nullable list of SearchGuessBaseInfo suggestions.
 */
package cn.v6.multivideo.bean

data class MultiSearchGuessInfo(val list: List<SearchGuessBaseInfo>?)
