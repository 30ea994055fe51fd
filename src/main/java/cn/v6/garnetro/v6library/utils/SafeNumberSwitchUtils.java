/*
 * Each method trims the text, parses it with its type's standard parser and turns any exception
 * into zero.
 */
package cn.v6.garnetro.v6library.utils;

/**
 * Numbers from the server's text: a null, empty or malformed value gives 0 instead of an
 * exception.
 */
public class SafeNumberSwitchUtils {

    public static int switchIntValue(String value) {
        try {
            // Catching Exception also covers a null value, which fails at trim. For example " 42 "
            // gives 42, while "4.2" and "abc" give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long switchLongValue(String value) {
        try {
            // Values beyond the long range fail to parse and give 0 as well.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float switchFloatValue(String value) {
        try {
            // The float and double parsers also take forms such as "1e3" (1000) and "NaN", which
            // come back as parsed, not as 0.
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double switchDoubleValue(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0d;
        }
    }
}
