/*
 * Retrofit GET on index.php with padapi and the map's entries as query parameters; getData returns
 * an HttpContentBean of RewardConfigBean.
 */
package cn.v6.dynamic.api

import androidx.annotation.Keep
import cn.v6.dynamic.bean.RewardConfigBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

@Keep
interface RewardConfigApi {

    @GET("index.php")
    fun getData(@Query("padapi") padapi: String,
           @QueryMap map: Map<String, String>): Observable<HttpContentBean<RewardConfigBean>>
}
