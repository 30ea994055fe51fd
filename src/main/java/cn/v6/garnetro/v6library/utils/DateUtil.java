package cn.v6.garnetro.v6library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts. Server times ("tm") are seconds; the methods named for milliseconds take
 * milliseconds.
 */
public class DateUtil {

    private static final String KEY_LAST_DAY = "date_util_last_day";

    public static String getStringTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringDates() {
        return getStringTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A server time (seconds) in milliseconds.
     */
    public static long getMilliSeconds(long seconds) {
        return seconds * 1000;
    }

    /**
     * seconds as "yyyy-MM-dd".
     */
    public static String getyMdTime(long seconds) {
        return getStringTime(seconds * 1000, "yyyy-MM-dd");
    }

    /**
     * seconds as "MM-dd HH:mm".
     */
    public static String getDateDetailForFigure(long seconds) {
        return getStringTime(seconds * 1000, "MM-dd HH:mm");
    }

    /**
     * A countdown: "mm:ss", or "HH:mm:ss" from one hour up; negative counts as 0.
     */
    public static String getMinuteFromMillisecond(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A duration as "X小时Y分钟", or "Y分钟" under one hour.
     */
    public static String getChineseHourFromMillisecond(long millis) {
        long minutes = Math.max(0, millis / 60000);
        long hours = minutes / 60;
        return hours > 0 ? hours + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    /**
     * The time line of a chat: "HH:mm" today, "昨天 HH:mm" yesterday, else "yyyy-MM-dd HH:mm".
     */
    public static String getTimeInfoInChat(long millis) {
        long now = System.currentTimeMillis();
        if (!isInAnotherDay(millis, now)) {
            return getStringTime(millis, "HH:mm");
        }
        if (!isInAnotherDay(millis, now - 24L * 3600 * 1000)) {
            return "昨天 " + getStringTime(millis, "HH:mm");
        }
        return getStringTime(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * True when the two times (ms) fall on different calendar days.
     */
    public static boolean isInAnotherDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        return c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR) || c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when the times (ms) are more than two minutes apart.
     */
    public static boolean longThan2minutes(long millis1, long millis2) {
        return Math.abs(millis1 - millis2) > 2 * 60 * 1000;
    }

    /**
     * Whether updateTime was last called today.
     */
    public static boolean isToday() {
        return getStringTime(System.currentTimeMillis(), "yyyy-MM-dd").equals(SharedPreferencesUtils.get(KEY_LAST_DAY, ""));
    }

    /**
     * Remembers today for isToday.
     */
    public static void updateTime() {
        SharedPreferencesUtils.put(KEY_LAST_DAY, getStringTime(System.currentTimeMillis(), "yyyy-MM-dd"));
    }
}
