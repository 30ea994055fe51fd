/*
 * Formats the current moment as date or hour-minute text in the device's default locale.
 */
package cn.v6.im6moudle.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期和时间的字符串
 */
public class DateTimeUtils {

    /**
     * 如 2020-05-01
     */
    public static String getCurrentDate() {
        // A new SimpleDateFormat per call means no instance of that non-thread-safe class is
        // shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 如 09:05
     */
    public static String getCurrentHHMM() {
        // HH gives 24-hour time, so 9:05 pm prints as 21:05.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
