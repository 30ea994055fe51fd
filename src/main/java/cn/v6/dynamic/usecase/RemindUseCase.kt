/*
 * Builds the remind list request on the mobile base URL with the logged-in uid and encpass, and
 * returns the RemindListApi Observable without subscribing to it.
 */
package cn.v6.dynamic.usecase

import cn.v6.dynamic.api.RemindListApi
import cn.v6.dynamic.bean.DynamicRemindServerBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable

class RemindUseCase : BaseUseCase() {

    fun getRemindList() : Observable<HttpContentBean<DynamicRemindServerBean>> {
        val map = HashMap<String, String>()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        map["encpass"] = Provider.readEncpass()
        // The page and isAll values are fixed at 1, so every call asks for the same first page;
        // this method takes no paging argument.
        map["p"] = "1"
        map["isAll"] = "1"
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(RemindListApi::class.java).getRemindList(PADAPI, map)
    }

    companion object {
        const val PADAPI = "message-remindList.php"
    }
}
