/*
 * Builds the socket request for the user turn-about command. convert ignores its Bundle. The
 * command's content object carries the operation string held in act, next to the type and app
 * info.
 */
package cn.v6.multivideo.converter

import android.os.Bundle
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import org.json.JSONException
import org.json.JSONObject

// 切屏用户操作通信协议
class ChangePrivateOperationConverter(var act: String) : TcpRequestConverter<Any>() {

    override fun convert(data: Bundle): TcpRequest {
        return TcpRequest(buildUserTurnAboutCommand())
    }

    private fun buildUserTurnAboutCommand(): String? {
        val jsonObject = JSONObject()
        val jsonObjectContent = JSONObject()
        try {
            jsonObject.put("t", "videoLove_userTurnAbout")
            jsonObject.put("ic", AppInfoUtils.getAppInfo())
            // act is a mutable property, so the operation sent is whatever act holds when convert
            // runs, not necessarily the constructor argument.
            jsonObjectContent.put("operation", act)
            jsonObject.put("content", jsonObjectContent)
            return generateCommand(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only after a JSONException, and the request then wraps null.
        return null
    }
}
