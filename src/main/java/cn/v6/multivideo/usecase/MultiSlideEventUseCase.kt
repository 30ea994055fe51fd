/*
 * Requests a room's slide event list. It puts padapi, rid and, for logged-in users, encpass into a
 * parameter map. It then sends the map through a MultiSlideEventApi built on the async Retrofit
 * client for URL_MOBILE. The returned Observable runs on the io scheduler, and the caller chooses
 * where to observe it.
 */
package cn.v6.multivideo.usecase

import cn.v6.multivideo.bean.SlideEventBean
import cn.v6.multivideo.interfaces.MultiSlideEventApi
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class MultiSlideEventUseCase : BaseUseCase(){

    fun getSlideEventList(rid: String): Observable<HttpContentBean<List<SlideEventBean>>> {
        val requestParams = HashMap<String, String>()
        requestParams["padapi"] = "videoLove-events-eventList.php"
        val isLogin = UserInfoUtils.isLogin()
        // Anonymous callers send only padapi and rid.
        if (isLogin) {
            val encpass = Provider.readEncpass()
            requestParams["encpass"] = encpass
        }
        requestParams["rid"] = rid
        val requaestService = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiSlideEventApi::class.java)
        // Nothing is sent until the caller subscribes. Without observeOn, results arrive on an io
        // thread.
        return requaestService.getSlideEventList(requestParams).subscribeOn(Schedulers.io())
    }



}
