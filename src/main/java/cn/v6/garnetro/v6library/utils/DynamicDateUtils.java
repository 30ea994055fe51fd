package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

/**
 * How long ago a post was made, from its time in seconds: "刚刚" under a minute, "N分钟前",
 * "N小时前" within a day, "N天前" within a week, else its date.
 */
public class DynamicDateUtils {

    public static String dateToStr(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        long time = SafeNumberSwitchUtils.switchLongValue(seconds);
        long ago = System.currentTimeMillis() / 1000 - time;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            return ago / 60 + "分钟前";
        } else if (ago < 24 * 3600) {
            return ago / 3600 + "小时前";
        } else if (ago < 7 * 24 * 3600) {
            return ago / (24 * 3600) + "天前";
        }
        return DateUtil.getyMdTime(time);
    }
}
