/*
 * Builds the province list request on the mobile base URL and returns the Observable from
 * MessageLocationApi without subscribing to it, so the caller picks the threads and the timing.
 */
package cn.v6.dynamic.usecase

import cn.v6.dynamic.api.MessageLocationApi
import cn.v6.dynamic.bean.ProvinceServerBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable

class LocationUseCase : BaseUseCase() {

    fun getProvinceList() : Observable<HttpContentBean<ProvinceServerBean>> {
        // A new map is built on each call, so the uid and encpass are read at call time rather
        // than cached.
        val map = HashMap<String, String>()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        map["encpass"] = Provider.readEncpass()
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MessageLocationApi::class.java).getProvinceList(PADAPI, map)
    }

    companion object {
        const val PADAPI = "message-message_location.php"
    }
}
