/*
 * Sends a public room message addressed to one person, using the same msg_room command as
 * SendPublicChatConverter but adding reply-target fields. convert reads "auth_key" from the
 * Bundle, and zipEncode builds content with uid, key, target, text and reply fields. zipEncode
 * then tags content with chat statistics and wraps it with the app info.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.bean.PublicChatBean
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

class SendPublicChatToPersonConverter(private val message: String?,
                                      private val uid:String?,
                                      private val toid: String?,
                                      private val to: String?,
                                      private val torid: String?) : TcpRequestConverter<PublicChatBean>() {

    /**
     * uid is sent as "r", and toid appears under both "t" and "toid". A null value such as a
     * missing torid drops its key, because JSONObject.put with null removes the mapping.
     */
    private fun zipEncode(authorKey: String?): String? {
        val jo = JSONObject()
        try {
            val jc = JSONObject()
            jc.put("r", uid)
            jc.put("ak", authorKey)
            jc.put("t", toid)
            jc.put("m", message)
            jc.put("to", to)// 回复目标昵称
            jc.put("torid", torid)// 回复目标id
            jc.put("toid", toid) // 回复目标用户id

            StatiscProxy.setStatisticParamToSocket(jc, "chat")

            jo.put("t", "msg_room")
            jo.put("ic", AppInfoUtils.getAppInfo())
            jo.put("content", jc)

            // A JSONException leads to the null return below, which convert passes straight into
            // TcpRequest.
            return generateCommand(jo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    override fun convert(data: Bundle): TcpRequest {
        return TcpRequest(zipEncode(data.getString("auth_key")))
    }
}
