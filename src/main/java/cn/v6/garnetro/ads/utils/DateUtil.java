/*
 * Static helper that tells whether two millisecond timestamps fall on different local calendar
 * days.
 */
package cn.v6.garnetro.ads.utils;

import java.util.Calendar;

public class DateUtil {

    /**
     * 两个时间戳（毫秒）是否不在同一天（本地时区）
     */
    public static boolean isInAnotherDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Both fields are read in the default time zone. Example: 23:59 and 00:01 the next morning
        // give true, while two times on the same date give false. The year is compared too because
        // day-of-year repeats each year.
        return c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)
                || c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR);
    }
}
