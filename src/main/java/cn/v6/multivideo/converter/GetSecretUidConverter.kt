/*
 * Builds the request for the anonymous uid. convert ignores its Bundle and sends a command that
 * holds only the type field, without app info.
 */
package cn.v6.multivideo.converter

import android.os.Bundle
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import org.json.JSONException
import org.json.JSONObject

// 可视化匿名下获取secretUid
class GetSecretUidConverter : TcpRequestConverter<Any>() {

    override fun convert(data: Bundle): TcpRequest {
        return TcpRequest(buildGetAnonymUidCommand())
    }

    private fun buildGetAnonymUidCommand(): String? {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("t", "videoLove_getAnonymUid")
            return generateCommand(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only when the put throws, and the request then wraps null.
        return null
    }
}
