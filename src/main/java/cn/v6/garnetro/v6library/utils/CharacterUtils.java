/*
 * Static string helpers: numeric validation and conversion, thousands formatting, stripping of
 * specific characters, splitting, and extracting a room id from 6.cn links. Converters check the
 * text with isNumeric or isNumericAll (double converters use a caught parse) and return 0 for
 * empty or rejected input.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 字符判断类
 */
public class CharacterUtils {

    /**
     * format string with comma
     */
    public static String formatStringWithComma(String str) {

        // Groups digits in threes, e.g. "1234567" gives "1,234,567" (separator per default
        // locale). Signed or decimal input such as "-5" or "1.5" gives "", and digit strings
        // beyond the long range make parseLong throw.
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        if (CharacterUtils.isNumeric(str)) {
            return decimalFormat.format(Long.parseLong(str));
        }
        return "";
    }

    public static int convertToInt(String str) {

        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // Only unsigned digit strings pass, so "-3" gives 0; digit strings above
        // Integer.MAX_VALUE, such as "3000000000", pass the check and make parseInt throw.
        if (isNumeric(str)) {
            return Integer.parseInt(str);
        }

        return 0;
    }

    public static int convertToIntAll(String str) {

        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // Accepts an optional minus and no leading zero: "-42" gives -42, while "0" and "007" fall
        // through to 0.
        if (isNumericAll(str)) {
            return Integer.parseInt(str);
        }

        return 0;
    }

    public static long convertToLong(String str) {

        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        if (isNumeric(str)) {
            return Long.valueOf(str);
        }

        return 0;
    }

    public static double convertToDouble(String str) {

        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // Anything parseDouble accepts works, e.g. "1.5", "-2" or "1e3"; failures are logged to
        // file and give 0.
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            LogUtils.wToFile("CharacterUtils---" + e.getMessage());
        }

        return 0;
    }

    public static double convertToDoubleAll(String str) {

        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // Same parse and fallback as convertToDouble.
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            LogUtils.wToFile("CharacterUtils---" + e.getMessage());
        }

        return 0;
    }

    public static float convertToFloat(String str) {

        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // The digits-only check means "1.5" returns 0 even though parseFloat could read it.
        if (isNumeric(str)) {
            return Float.parseFloat(str);
        }

        return 0;
    }


    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {

        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // matches() needs the whole string to be digits; the empty string that "*" would allow is
        // already rejected above.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    /**
     * 是否为非零整数（可带负号）
     */
    public static boolean isNumericAll(String str) {

        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Optional "-", then a first digit 1-9, then any digits, so zero and leading zeros fail.
        Pattern pattern = Pattern.compile("-?[1-9]\\d*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }

        return true;
    }

    /**
     * 做密码输入框用（过滤&'<>"\特殊字符）
     *
     * @throws PatternSyntaxException
     */
    public static String filterSpecialCharacterForPassword(String src) throws PatternSyntaxException {
        // Class of & ' < > " and backslash; the four backslashes in source become one literal
        // backslash in the regex.
        String regEx = "[&'<>\"\\\\]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(src);
        return m.replaceAll(""); //这里把特殊字符替换为空

    }


    // 房间链接的域名前缀
    private static final String[] domainPrefixes = new String[] {
            "v.6.cn/",
            "www.6.cn/"
    };

    /**
     * 从链接中解析房间id
     */
    public static String parseRid(@NonNull String url, boolean isReadCache) {

        // 溯源域名前缀
        final String fromPrefix = "/f/";

        // Each prefix found in the url is scanned in turn, and a later match replaces the digits
        // from an earlier one.
        StringBuilder ridSb = null;
        for (String domainPrefix : domainPrefixes) {
            if (url.contains(domainPrefix)) {
                // When reading from cache, any url with "/f/" yields null.
                if (isReadCache && url.contains(fromPrefix)) {
                    return null;
                }
                ridSb = new StringBuilder();

                String cStr = url.substring(url.indexOf(domainPrefix) + domainPrefix.length());
                for (int i = 0; i < cStr.length(); i++) {

                    char c1 = cStr.charAt(i);
                    if (c1 >= '0' && c1 <= '9') {
                        ridSb.append(c1);
                    } else {
                        break;
                    }
                }
            }

        }

        // No matching prefix leaves the builder null and no digits leaves it empty; both give
        // null.
        return TextUtils.isEmpty(ridSb) ? null : ridSb.toString();
    }

    /**
     * 去除特殊字符
     */
    public static String removeSpecialCharacter(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        // Some sequences become a space and others are deleted. replaceAll takes a regex, but
        // these contain no metacharacters, so they match literally.
        text = text
                .replace("\u0787", " ")
                .replace("\u0633\u064a\u0637", " ")
                .replaceAll("\u0627\u0644\u0644\u0647", " ")
                .replaceAll("\u0627\u0644\u0645\u0647\u0631", " ")
                .replaceAll("\u273f\ufeec", "")
                .replaceAll("\ufeec", "")
                .replaceAll("\u273f", "");


        return text;
    }

    public static List<String> splitStringToList(String string, String split) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(string)) {
            return result;
        }
        try {
            // split takes a regex, so "." or "|" must be escaped; a bad pattern is caught and the
            // empty list returned. Trailing empty pieces are dropped, e.g. "a,b,," with "," gives
            // [a, b].
            String[] array = string.split(split);
            if (array.length > 0) {
                // Arrays.asList gives a fixed-size list, so callers cannot add to a non-empty
                // result, unlike the empty ArrayList returned otherwise.
                result = Arrays.asList(array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }
}
