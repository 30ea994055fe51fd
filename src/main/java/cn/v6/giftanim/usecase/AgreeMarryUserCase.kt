/*
 * Sends an "agreedMarry" action for the given gxid, along with the current user's id and encpass
 * read from Provider. The request goes through AgreeMarryApi to "event-propGuanXuan.php" on the
 * mobile URL, and the response comes back as a string.
 */
package cn.v6.giftanim.usecase

import cn.v6.giftanim.api.AgreeMarryApi
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import com.common.base.model.usecase.BaseUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AgreeMarryUserCase : BaseUseCase() {
    companion object {
        fun send(gxid: String): Observable<String> {
            val paramMap = HashMap<String, String>()
            paramMap["logiuid"] = Provider.readId()
            paramMap["encpass"] = Provider.readEncpass()
            paramMap["gxid"] = gxid
            paramMap["act"] = "agreedMarry"
            // subscribeOn(io) moves the network call off the subscribing thread. Callers still
            // choose their own observe scheduler.
            return RetrofitUtils.getAsyncRetrofit(
                RetrofitUtils.RetrofitConverter.STRING,
                UrlStrs.URL_MOBILE
            ).create(AgreeMarryApi::class.java)
                .send("event-propGuanXuan.php", paramMap)
                .subscribeOn(Schedulers.io())
        }
    }
}
