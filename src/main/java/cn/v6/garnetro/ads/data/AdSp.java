/*
 * Static helpers over the "ads_pop" preferences, which store a popup count and a timestamp per
 * event name.
 */
package cn.v6.garnetro.ads.data;

import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import java.util.Date;

/**
 * 封装广告相关SharedPreferences
 */
public final class AdSp {

    /**
     * Removes every count and timestamp in the file.
     */
    public static void clearPopupCount() {
        SharedPreferencesUtils.clear("ads_pop");
    }

    /**
     * Returns 0 for an event with no stored count.
     */
    public static int getPopupCount(String eventName) {
        return (int) SharedPreferencesUtils.get("ads_pop", eventName, 0);
    }

    /**
     * 获取弹窗时间
     *
     * @param eventName 存储的键
     * @return 记录的时间戳，未记录时为-1
     */
    public static long getPopupTime(String eventName) {
        return (long) SharedPreferencesUtils.get("ads_pop", eventName, -1L);
    }

    /**
     * The timestamp is stored in epoch milliseconds under the key eventName + "timestamp".
     */
    public static void putPopupCount(String eventName, int count) {
        SharedPreferencesUtils.put("ads_pop", eventName, count);
        // 记录弹窗的时间
        SharedPreferencesUtils.put("ads_pop", eventName + "timestamp", new Date().getTime());
    }
}
