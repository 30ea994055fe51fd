/*
 * Shows a date picker and converts between yyyy-MM-dd text, Date values and the picker's year,
 * zero-based month and day.
 */
package cn.v6.multivideo.utils;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 生日选择，日期格式为 yyyy-MM-dd
 */
public class DatePickUtils {

    private static final String PATTERN = "yyyy-MM-dd";

    public static void showDatePickDialog(Context context, int theme, DatePickerDialog.OnDateSetListener listener,
                                          int year, int month, int dayOfMonth) {
        new DatePickerDialog(context, theme, listener, year, month, dayOfMonth).show();
    }

    /**
     * Returns null for a text that is not yyyy-MM-dd.
     */
    public static Date stirngTimeToDate(String time) {
        try {
            // A new SimpleDateFormat per call avoids sharing a formatter that is not thread-safe.
            // Parsing is lenient and ignores trailing text, so "2020-02-30" rolls over to 1 March
            // 2020.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * month is zero-based, as the date picker reports it.
     */
    public static String yearMonthDayToString(int year, int month, int dayOfMonth) {
        // Example: year 2020, month 0 and day 5 give "2020-01-05"; %04d and %02d pad with zeros.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }
}
