/*
 * Retrofit form POST to index.php. padapi travels in the URL query while the map entries are
 * form-encoded into the body, and the reply is an HttpContentBean of SendDynamicPicBean.
 */
package cn.v6.dynamic.api

import androidx.annotation.Keep
import cn.v6.dynamic.bean.SendDynamicPicBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface MorePicMsgApi {

    @FormUrlEncoded
    @POST("index.php")
    fun sendMorePicMsg(@Query("padapi") padapi: String,
           @FieldMap map: Map<String, String>): Observable<HttpContentBean<SendDynamicPicBean>>
}
