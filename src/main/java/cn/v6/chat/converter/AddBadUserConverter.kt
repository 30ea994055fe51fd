/*
 * Builds the TCP request for a room_addbaduser command that names one user id. convert ignores its
 * Bundle and wraps whatever buildCommand returns, including null when a JSONException is caught.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter

import org.json.JSONException
import org.json.JSONObject

class AddBadUserConverter(private val uid: String?) : TcpRequestConverter<Any>() {

    /**
     * The uid goes under "t" inside the nested content object, while the outer "t" carries the
     * command name.
     */
    private fun buildCommand(): String? {
        val jo = JSONObject()
        val jc = JSONObject()
        try {
            jo.put("t", "room_addbaduser")
            jc.put("t", uid)
            jo.put("content", jc)
            return generateCommand(jo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    override fun convert(data: Bundle?): TcpRequest {
        return TcpRequest(buildCommand())
    }
}
