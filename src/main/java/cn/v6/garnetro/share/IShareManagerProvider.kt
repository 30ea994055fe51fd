/*
 * As an IProvider of the router package, this builds IShareManager instances. Three overloads
 * match the argument lists of IShareManager.init. The WrapRoomInfo-plus-page overload has no init
 * counterpart.
 */
package cn.v6.garnetro.share

import android.app.Activity
import cn.v6.router.facade.template.IProvider
import cn.v6.garnetro.share.event.ShareContentSource
import cn.v6.garnetro.share.event.ShareTarget
import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean
import cn.v6.garnetro.v6library.bean.RShareBean
import com.v6.room.bean.WrapRoomInfo

interface IShareManagerProvider : IProvider {
    fun createHandle(context: Activity, shareBean: RShareBean): IShareManager
    /**
     * 得到一个分享实例
     */
    fun createHandle(context: Activity, wrapRoomInfo: WrapRoomInfo, page: String): IShareManager

    fun createHandle(context: Activity, videoInfo: VideoUploadResultBean): IShareManager

    fun createHandle(context: Activity, target: ShareTarget, source: ShareContentSource): IShareManager

}
