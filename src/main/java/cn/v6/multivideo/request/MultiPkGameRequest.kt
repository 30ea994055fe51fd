/*
 * Sends one request for a room's PK game data, built from the login uid, encpass, the room ids and
 * the act value, and delivers the result to the caller's observer on the main thread.
 */
package cn.v6.multivideo.request

import android.text.TextUtils
import cn.v6.multivideo.bean.MultiPkGameInfo
import cn.v6.multivideo.request.api.VideoListApi
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

class MultiPkGameRequest {

    fun requestPkGameList(
        rid: String,
        ruid: String,
        act: String,
        pObserverCancelable: ObserverCancelableImpl<MultiPkGameInfo>
    ) {

        val insId = AppInfoUtils.getUUID()
        // Without an install id no request is made and the observer is never called, so the caller
        // gets neither a result nor an error.
        if (TextUtils.isEmpty(insId)) {
            return
        }
        // Sent as the parameter map of getMultiPkGameInfo, together with the fixed script name.
        val map: MutableMap<String, String> = HashMap()
        map["loginuid"] = UserInfoUtils.getLoginUID()
        map["encpass"] = Provider.readEncpass()
        map["rid"] = rid
        map["ruid"] = ruid
        map["act"] = act
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(
            VideoListApi::class.java
        )
            .getMultiPkGameInfo("videoLove-game-roomGiftPKGame.php", map)
            .compose(RxSchedulersUtil.rxSchedulerToMain())
            .subscribe(pObserverCancelable)
    }

    companion object

}
