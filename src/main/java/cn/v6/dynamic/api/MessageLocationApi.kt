/*
 * Retrofit GET on index.php in which padapi and the map entries become query parameters, with the
 * reply read as an HttpContentBean of ProvinceServerBean; @Keep stops shrinking from removing it.
 */
package cn.v6.dynamic.api

import androidx.annotation.Keep
import cn.v6.dynamic.bean.ProvinceServerBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

@Keep
interface MessageLocationApi {

    @GET("index.php")
    fun getProvinceList(@Query("padapi") padapi: String,
           @QueryMap map: Map<String, String>): Observable<HttpContentBean<ProvinceServerBean>>
}
