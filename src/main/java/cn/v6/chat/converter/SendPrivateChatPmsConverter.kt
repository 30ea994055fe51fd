/*
 * Produces the room_privatemsg TCP request that sets a private-message permission, in the shape
 * shown in the class comment. The permission is supplied as the "v" value, and convert ignores its
 * Bundle.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 私信权限
 * {"t":"room_privatemsg","ic":"","content":{"t":"private","v":"2"}}
 * t	private	string
 * v	string
 */
class SendPrivateChatPmsConverter(
  private val permission: String?) : TcpRequestConverter<Any>() {
    /**
     * The content object's "t" is always the literal "private", so only v varies between requests.
     * On JSONException null is returned and wrapped as is.
     */
    private fun buildCommand(): String? {
        val jo = JSONObject()
        try {
            val jc = JSONObject()
            jc.put("t", "private")
            jc.put("v", permission)
            jo.put("t", "room_privatemsg")
            jo.put("ic", AppInfoUtils.getAppInfo())
            jo.put("content", jc)
            return generateCommand(jo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }

    override fun convert(data: Bundle): TcpRequest {
        return TcpRequest(buildCommand())
    }
}
