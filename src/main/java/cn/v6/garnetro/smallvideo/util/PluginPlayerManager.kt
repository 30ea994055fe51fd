/*
 * Holds process-wide small-video state in one object: a cached anchor list, the indices of the
 * playing video, and a set of players. clearPlayerCache clears, releases and then drops those
 * players.
 */
package cn.v6.garnetro.smallvideo.util

import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean
import cn.v6.garnetro.smallvideo.view.BasePluginPlayer

object PluginPlayerManager {

    var anchorIndex =0
    var videoIndex =0
    private var dataList: ArrayList<FindVideoAnchorBean> = ArrayList()
    private var playerSet:HashSet<BasePluginPlayer>? =null

    fun cacheData(list: List<FindVideoAnchorBean>) {
        dataList.clear()
        dataList.addAll(list)
    }

    /**
     * Returns the internal list itself, so a later cacheData call empties and refills what callers
     * already hold.
     */
    fun restoreCachedData(): ArrayList<FindVideoAnchorBean> {
        return dataList
    }

    fun cachePlayingVideoPosition(anchorIndex: Int, videoIndex: Int){
        this.anchorIndex =anchorIndex
        this.videoIndex =videoIndex
    }


    fun cachePlayer(player: BasePluginPlayer?){
        if (playerSet==null){
            playerSet = HashSet()
        }
        if (player!=null&&playerSet!=null){
            playerSet?.add(player)
        }
    }

    fun clearPlayerCache(){
        playerSet?.forEach {
            it.clear()
            it.release()
        }
        playerSet?.clear()
        playerSet=null
    }

}
