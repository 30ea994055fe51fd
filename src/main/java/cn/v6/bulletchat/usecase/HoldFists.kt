/*
 * Sends the same login fields as FollowWindUseCase through its shared client, but names the
 * sendFlyFloat script, and emits the raw reply on the main thread.
 */
package cn.v6.bulletchat.usecase

import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 握拳：为飞屏 flyfloatId 送出握拳 id，返回服务端原文
 */
class HoldFists {

    companion object {
        fun send(id: String?, flyfloatId: String?): Observable<String> {
            val params = HashMap<String, String>()
            params["logiuid"] = UserInfoUtils.getLoginUID()
            params["encpass"] = Provider.readEncpass()
            // Null ids are sent as empty strings, and the fly-float id goes in the rid field.
            params["id"] = id ?: ""
            params["rid"] = flyfloatId ?: ""
            return FollowWindUseCase.createApi().send("coop-mobile-sendFlyFloat.php", params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
