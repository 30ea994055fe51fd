/*
 * Returns the anti-fraud SDK's device ID and keeps the last non-null one in shared preferences, so
 * a later call that gets null from the SDK falls back to the stored value.
 */
package cn.v6.garnetro.v6library.utils.device

import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils
import com.ishumei.smantifraud.SmAntiFraud

/**
 * 数美
 */
object ShuMeiSDKManager {

    private fun saveDeviceId(deviceId: String) {
        SharedPreferencesUtils.put("ShuMeiSDKDeviceId", deviceId)
    }

    fun getDeviceId(): String {
        var deviceId = SmAntiFraud.getDeviceId()
        if (null == deviceId) {
            deviceId = loadDeviceId()
            LogUtils.wToFile("ShuMeiSDKManager:null == deviceId;deviceId==$deviceId")
        } else {
            LogUtils.wToFile("ShuMeiSDKManager:null != deviceId;deviceId==$deviceId")
            saveDeviceId(deviceId)
        }
        return deviceId
    }

    /**
     * Only reached when the SDK returned null, so it gives an empty string if nothing was stored
     * and the SDK still has no ID.
     */
    private fun loadDeviceId(): String {
        return SharedPreferencesUtils.get(
                "ShuMeiSDKDeviceId",
                SmAntiFraud.getDeviceId() ?: "") as String
    }
}
