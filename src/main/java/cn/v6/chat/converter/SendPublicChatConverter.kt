/*
 * Builds a msg_room TCP request for a public chat line. convert pulls "auth_key" from the Bundle,
 * and zipEncode nests the room id, key and text in content. It then adds chat statistics and wraps
 * content with the app info.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

class SendPublicChatConverter(
  // 消息内容
  val msg: String?,
  // 房间id
  val toid: String?) : TcpRequestConverter<Any>() {

    /**
     * The room id field toid is sent as "r", not as "toid".
     */
    private fun zipEncode(authorKey: String?): String? {
        val jo = JSONObject()
        try {
            val jc = JSONObject()
            jc.put("r", toid)
            jc.put("ak", authorKey)
            jc.put("m", msg)
            // "ttt" is always sent as an empty string.
            jc.put("ttt", "")
            // Statistics go into content before content is attached to the outer object.
            StatiscProxy.setStatisticParamToSocket(jc, "chat")
            jo.put("t", "msg_room")
            jo.put("ic", AppInfoUtils.getAppInfo())
            jo.put("content", jc)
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
