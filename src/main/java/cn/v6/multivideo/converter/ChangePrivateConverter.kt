/*
 * Builds the socket request for the turn-about command. convert ignores its Bundle and wraps a
 * JSON object in a TcpRequest; the object holds only a fixed type and the app info.
 */
package cn.v6.multivideo.converter

import android.os.Bundle
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import org.json.JSONException
import org.json.JSONObject

// 切屏通信协议
class ChangePrivateConverter : TcpRequestConverter<Any>() {

    override fun convert(data: Bundle): TcpRequest {
        return TcpRequest(buildTurnAboutCommand())
    }

    /**
     * When a put throws JSONException this returns null, and the TcpRequest is then built with a
     * null command. Otherwise the object goes to the inherited generateCommand for the final
     * string.
     */
    private fun buildTurnAboutCommand(): String? {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("t", "videoLove_turnAbout")
            jsonObject.put("ic", AppInfoUtils.getAppInfo())
            return generateCommand(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }
}
