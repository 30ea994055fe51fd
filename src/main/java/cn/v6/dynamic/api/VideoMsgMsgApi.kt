/*
 * Retrofit interface that POSTs a request body to index.php, with the padapi value sent as a query
 * parameter. It returns an RxJava Observable of the wrapped SendDynamicVideoBean response.
 */
package cn.v6.dynamic.api

import androidx.annotation.Keep
import cn.v6.dynamic.bean.SendDynamicVideoBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface VideoMsgMsgApi {

    @POST("index.php")
    fun sendVideoMsg(@Query("padapi") padapi: String,
                     @Body body: RequestBody): Observable<HttpContentBean<SendDynamicVideoBean>>
}
