/*
 * Fetches the reward configuration from the mobile base URL: the logged-in uid and encpass go into
 * a fresh map, and the RewardConfigApi Observable is returned unsubscribed for the caller to
 * schedule.
 */
package cn.v6.dynamic.usecase

import cn.v6.dynamic.api.RewardConfigApi
import cn.v6.dynamic.bean.RewardConfigBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable

class RewardUseCase : BaseUseCase() {

    fun getData() : Observable<HttpContentBean<RewardConfigBean>> {
        val map = HashMap<String, String>()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        map["encpass"] = Provider.readEncpass()
        // PADAPI is passed as the path argument alongside the credential map.
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(RewardConfigApi::class.java).getData(PADAPI, map)
    }

    companion object {
        const val PADAPI = "message-rewardConfig.php"
    }
}
