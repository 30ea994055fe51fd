/*
 * Carries a video-cover refresh flag and a range of visible item positions as one event.
 */
package cn.v6.garnetro.event

data class CoverVideoEvent(var isRefreshing: Boolean, var firstVisibleItem: Int, var lastVisibleItem: Int) {

    /**
     * Range-only form: isRefreshing defaults to false.
     */
    constructor(firstVisibleItem: Int, lastVisibleItem: Int): this(false, firstVisibleItem, lastVisibleItem)


    /**
     * 是否开始刷新视频封面
     */
    constructor(isRefreshing: Boolean): this (isRefreshing, 0 , 0)

}
