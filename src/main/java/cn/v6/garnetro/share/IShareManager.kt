/*
 * Declares what a share handle offers: setup from one kind of content, sending it to Weibo,
 * WeChat, QQ or the app itself, checks for whether those apps are installed, a dynamic listener
 * and teardown.
 */
package cn.v6.garnetro.share

import android.app.Activity
import android.content.Intent
import cn.v6.garnetro.share.event.ShareContentSource
import cn.v6.garnetro.share.event.ShareTarget
import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean
import cn.v6.garnetro.v6library.bean.RShareBean

interface IShareManager {

    /**
     * Each init overload binds the Activity to one kind of content;
     * IShareManagerProvider.createHandle takes the same argument lists.
     */
    fun init(context: Activity, shareBean: RShareBean)

    fun init(context: Activity, videoInfo: VideoUploadResultBean)

    fun init(context: Activity, target: ShareTarget, source: ShareContentSource)

    fun destroy()
    /**
     * 分享新浪微博
     */
    fun shareWeibo()
    /**
     * 分享到微信
     */
    fun shareWeixin(type:Int)

    fun shareQQ(isAutoOpenQzone: Boolean)
    /**
     * 分享到qq或qq空间
     *
     */
    fun shareQQ(isLiving: Boolean, isAutoOpenQzone: Boolean)

    /**
     * qq和qq空间是否安装
     *
     */
    fun hasQQ():Boolean
    /**
     * 微信是否安装
     *
     */
    fun hasWeiXin():Boolean

    /**
     * 微博是否安装
     *
     */
    fun hasWeiBo():Boolean

    fun shareGarneTro()

    fun setShareDynamicListener(listener: ShareDynamicListener)

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent)

}
