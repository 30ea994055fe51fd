/*
 * Turns a room id into a TCP request that asks for the radio gift list. buildCommand nests the
 * room id under content.r and adds the app info as "ic", and convert wraps the result without
 * reading its Bundle.
 */
package cn.v6.chat.converter

import android.os.Bundle

import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.utils.AppInfoUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 主播电台：获得电台礼物列表
 */
class GetRadioGiftListConverter(
  /**
   * roomid
   */
  val roomId: String?) : TcpRequestConverter<Any>() {

    /**
     * If a JSONException is caught this returns null, and convert then builds the TcpRequest with
     * a null command.
     */
    private fun buildCommand(): String? {
        val jo = JSONObject()
        val jc = JSONObject()
        try {
            jo.put("t", "videoLoveProp_getprop")
            jo.put("ic", AppInfoUtils.getAppInfo())
            jc.put("r", roomId)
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
