/*
 * Declares a form POST to index.php whose padapi query picks the server script; the reply is
 * parsed into an HttpContentBean wrapping a list of ChatCardBean.
 */
package cn.v6.chat.api

import cn.v6.chat.bean.ChatCardBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 聊天运营卡片，padapi 指定服务端脚本
 */
interface ChatCardApi {

    @FormUrlEncoded
    @POST("index.php")
    fun getChatCradList(@Query("padapi") padapi: String, @FieldMap params: Map<String, String>): Observable<HttpContentBean<List<ChatCardBean>>>
}
