/*
 * Converts a private-chat message into a msg_private TCP request. convert takes the author key
 * from the Bundle's "auth_key", and zipEncode places it with room, recipient and text into the
 * nested content object beside the app info.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

class SendPrivateChatConverter(val message: String?,
                               val rid: String?,
                               val toid: String?,
                               val to: String?,
                               val torid: String?) : TcpRequestConverter<Any>() {

    /**
     * toid is written twice, under both "t" and "toid". A JSONException anywhere makes the method
     * return null instead of a command.
     */
    private fun zipEncode(authorKey: String?): String? {
        val jo = JSONObject()
        try {
            val jc = JSONObject()
            jc.put("r", rid)
            jc.put("ak", authorKey)
            jc.put("t", toid)
            jc.put("m", message)
            jc.put("to", to)
            jc.put("torid", torid)
            jc.put("toid", toid)
            jo.put("t", "msg_private")
            jo.put("ic", AppInfoUtils.getAppInfo())
            jo.put("content", jc)
            return generateCommand(jo)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * The Bundle parameter is non-null here, and a missing auth_key gives null for "ak".
     */
    override fun convert(data: Bundle): TcpRequest {
        return TcpRequest(zipEncode(data.getString("auth_key")))
    }
}
