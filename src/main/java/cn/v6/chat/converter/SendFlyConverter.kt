/*
 * Builds the TCP request for a fly message. convert reads "auth_key" from the Bundle, and
 * zipEncode puts it into the content object with the target, room and text. zipEncode then tags
 * that object with ftalk statistics and passes the outer wrapper to generateCommand.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

class SendFlyConverter(val tid: String?,
                       val roomId: String?,
                       val content2: String?,
                       val t:String?) : TcpRequestConverter<Any>() {

    /**
     * Unlike the other converters here, the outer command name comes from the constructor field t
     * rather than a fixed string, so the caller chooses it.
     */
    private fun zipEncode(authorKey: String?): String? {
        val jo = JSONObject()
        try {
            val jc = JSONObject()
            jc.put("t", this.tid)
            jc.put("ak", authorKey)
            jc.put("r", this.roomId)
            jc.put("m", this.content2)
            // Statistics are added after the message fields and before content is attached to the
            // outer object, so they travel inside content.
            StatiscProxy.setStatisticParamToSocket(jc, "ftalk")
            jo.put("t", this.t)
            jo.put("ic", AppInfoUtils.getAppInfo())
            jo.put("content", jc)
            return generateCommand(jo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    override fun convert(data: Bundle): TcpRequest {
        // getString yields null when the Bundle has no auth_key, and that null then reaches the
        // "ak" entry.
        return TcpRequest(zipEncode(data.getString("auth_key")))
    }
}
