package cn.v6.dynamic.player

/**
 * State changes of an IVideoPlayer.
 */
interface IVideoStatusListener {

    fun onPlaying()

    fun onRenderingStart()

    fun onPause()

    fun onResume()

    fun onStop()
}
