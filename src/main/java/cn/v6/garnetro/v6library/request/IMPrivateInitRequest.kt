/*
 * Asks the mobile API to set up a private instant-message session with another user, sending the
 * logged-in user's ID, the stored encpass and the target uid. The parsed IMPrivateInitBean goes to
 * the caller's cancelable observer.
 */
package cn.v6.garnetro.v6library.request

import android.text.TextUtils
import cn.v6.garnetro.v6library.bean.IMPrivateInitBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.request.api.IMPrivateInitApi
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

class IMPrivateInitRequest {
    fun initPrivateInfo(uid: String, pObserverCancelable: ObserverCancelableImpl<IMPrivateInitBean>) {
        // Without a device UUID the request is skipped and the observer is never called, so
        // callers must not wait on it.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) return
        val baseParams = HashMap<String, String>()
        // padapi goes in a separate map from the user fields, and both maps are passed to
        // IMPrivateInitApi.initPrivate.
        baseParams["padapi"] = "im-rc-init.php"
        val params = HashMap<String, String>()
        val loginUID: String = UserInfoUtils.getLoginUID()
        params["loginuid"] = loginUID
        val encPass: String = Provider.readEncpass()
        params["encpass"] = encPass
        params["tuid"] = uid
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(
                IMPrivateInitApi::class.java).initPrivate(baseParams, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(pObserverCancelable)
    }

    companion object
}
