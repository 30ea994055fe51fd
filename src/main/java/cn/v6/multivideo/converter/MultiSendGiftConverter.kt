/*
 * Turns one gift send into a socket command. convert first copies auth_key from the Bundle into
 * authKey, so ak always reflects the Bundle of that call. buildSendGiftCommand then reads the
 * SendGiftBean into a content object and wraps it with the prop type, app info and an optional
 * operId. A SendBean event is posted on the bus while the command is being built.
 */
package cn.v6.multivideo.converter

import android.os.Bundle
import cn.v6.garnetro.v6library.bean.SendBean
import cn.v6.garnetro.v6library.bean.SendGiftBean
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.statistic.StatisticValue
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import com.common.bus.V6RxBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Desc: 发送礼物
 */
class MultiSendGiftConverter : TcpRequestConverter<Any> {

    var operId: String? = null
    var bean: SendGiftBean? = null
    var isAnonym: Boolean = false
    var isVideoLove: Boolean = false
    /**
     * The empty default is overwritten on each convert, and Bundle.getString yields null when the
     * key is absent.
     */
    var authKey: String? = ""

    constructor() : super()

    constructor(anonym: Boolean, bean: SendGiftBean, videoLove: Boolean) : super() {
        this.isAnonym = anonym
        this.bean = bean
        this.isVideoLove = videoLove
    }

    constructor(anonym: Boolean, bean: SendGiftBean, videoLove: Boolean, operId: String?) : super() {
        this.isAnonym = anonym
        this.bean = bean
        this.isVideoLove = videoLove
        this.operId = operId
    }

    override fun convert(data: Bundle): TcpRequest {
        authKey = data.getString("auth_key")
        return TcpRequest(buildSendGiftCommand())
    }

    private fun buildSendGiftCommand(): String? {
        val allcontent = JSONObject()
        // With no bean, as after the no-argument constructor, the whole command is null. Inside
        // run, names such as tid, giftId and text refer to the bean's fields.
        val content = bean?.run {
            try {
                val contentJson = JSONObject()
                contentJson.put("t", tid)
                contentJson.put("ak", authKey)
                contentJson.put("r", rid)
                contentJson.put("i", giftId)
                contentJson.put("n", num)
                contentJson.put("f", stockTag)
                contentJson.put("renewal", renewal)
                contentJson.put("y", 0)
                var mShopExtra = false
                if (extra == "shell") {
                    mShopExtra = true
                }
                var hasShowExtra = false
                // Example: giftId "599" with enounce "hi" and extra "shell" gives o =
                // {"599":{"enounce":"hi"},"shell":1}. hasShowExtra then keeps the next block from
                // replacing o.
                if (!enounce.isNullOrEmpty() && giftId == "599") {
                    // 礼物599附带enounce参数o
                    val oJson = JSONObject()
                    val giftJson = JSONObject()
                    giftJson.put("enounce", enounce)
                    oJson.put("599", giftJson)
                    if (mShopExtra) {
                        hasShowExtra = putShellFlag(oJson)
                    }
                    contentJson.put("o", oJson)
                }
                // Any other shell gift, or gift 599 with no enounce, gets o = {"shell":1}.
                if (mShopExtra && !hasShowExtra) {
                    val oJson = JSONObject()
                    putShellFlag(oJson)
                    contentJson.put("o", oJson)
                }
                if (isAnonym) {
                    contentJson.put("anonym", "1")
                }
                if (!suid.isNullOrEmpty()) {
                    contentJson.put("suid", suid)
                }
                // m is always present, as an empty string when text is null or empty.
                contentJson.put("m", if (text.isNullOrEmpty()) "" else this.text)
                StatiscProxy.setStatisticParamToSocket(contentJson, StatisticValue.getInstance().roomGiftModule)
                allcontent.put("t", if (isVideoLove) "videoLoveProp_prop" else "prop_prop")
                allcontent.put("ic", AppInfoUtils.getAppInfo())
                allcontent.put("content", contentJson)
                // 设置operId
                if (!operId.isNullOrEmpty()) {
                    allcontent.put("operId", operId)
                }

                //发出本地观察者模式
                V6RxBus.postEvent(SendBean(giftId, num, isAnonym, mShopExtra))
                // The event is posted before generateCommand runs. A JSONException from any
                // earlier put skips both the event and the command and yields null.
                generateCommand(allcontent)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
        return content
    }

    /**
     * Returns true only when the flag was written. If the put fails inside the 599 block, the
     * fallback block replaces o and the enounce entry is dropped.
     */
    private fun putShellFlag(json: JSONObject?): Boolean {
        if (null != json) {
            try {
                json.put("shell", 1)
                return true
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        return false
    }
}
