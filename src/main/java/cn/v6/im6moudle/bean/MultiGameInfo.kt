/*
 * Data class of three nullable strings, sicon, url and title, describing one game entry.
 */
package cn.v6.im6moudle.bean

data class MultiGameInfo(
    var sicon: String?,
    var url: String?,
    var title: String?
)
