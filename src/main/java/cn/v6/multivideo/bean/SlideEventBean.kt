/*
 * Holds a nullable icon, url and title for one slide entry, all mutable.
 */
package cn.v6.multivideo.bean

data class SlideEventBean(
    var icon: String?,
    var url: String?,
    var title: String?
)
