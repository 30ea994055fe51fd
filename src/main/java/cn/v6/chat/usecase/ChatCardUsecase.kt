/*
 * Fetches a room's chat-card list. It creates the API on the mobile base URL and sends the login
 * uid, encpass and room id as a parameter map to a fixed PHP endpoint. It returns the call
 * subscribed on the IO scheduler; the caller picks the observe thread.
 */
package cn.v6.chat.usecase

import cn.v6.chat.api.ChatCardApi
import cn.v6.chat.bean.ChatCardBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class ChatCardUsecase: BaseUseCase() {

    fun getChatCardObservable(rid:String) : Observable<HttpContentBean<List<ChatCardBean>>>{
        val chatCardApi = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(ChatCardApi::class.java)
        val map = HashMap<String, String>()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        map["encpass"] = Provider.readEncpass()
        map["rid"] = rid
        return chatCardApi.getChatCradList("coop-mobile-getRoomChatCard.php" , map).subscribeOn(Schedulers.io())
    }

    companion object
}
