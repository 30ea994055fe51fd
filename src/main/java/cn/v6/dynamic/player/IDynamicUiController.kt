package cn.v6.dynamic.player

/**
 * Shows or hides the cover and the mute icon of the item that plays a video.
 */
interface IDynamicUiController {

    fun setCoverViewVisible(visibility: Int)

    fun setMuteVisible(visibility: Int)
}
