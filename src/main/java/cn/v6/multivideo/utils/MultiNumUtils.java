/*
 * Converts assorted number objects to Long and shortens large counts for display with w/k or 万/千
 * suffixes. numberFormat feeds the two-argument relativeNumberFormat; the one-argument version
 * takes a string and only shortens values above 9999.
 */
package cn.v6.multivideo.utils;

import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MultiNumUtils {
    //拼音汉字单位
    public static final String PY = "PY";
    public static final String CH = "CH";
    //千
    private static final Long THOUSAND = 1000L;
    //万
    private static final Long TEN_THOUSAND = 10000L;
    //亿
    private static final Long HUNDRED_MILLION = 100000000L;

    /**
     * 数字格式化
     */
    public static Long numberFormat(Object number) {
        if (number == null || "".equals(number)) {
            return null;
        }
        if (number instanceof BigDecimal) {
            BigDecimal big = (BigDecimal) number;
            long longValue = big.longValue();
            return longValue;
        }
        if (number instanceof Integer) {
            Integer in = (Integer) number;
            Long out = in.longValue();
            return out;
        }

        if (number instanceof Long) {
            Long lo = (Long) number;
            return lo;
        }
        if (number instanceof String) {
            try {
                String str = "" + number;
                Long out = Long.valueOf(str);
                return out;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 将数字转换为带单位的数字
     *
     * @param number String类型
     */
    public static String relativeNumberFormat(String number) {
        double d = SafeNumberSwitchUtils.switchDoubleValue(number);
        if (d > 9999) {
            // 12345 becomes 1.2345, formatted to one decimal as "1.2w"; values up to 9999 return
            // the input string unchanged.
            return new DecimalFormat("#.0").format(d / 10000) + "w";
        }
        return "" + number;
    }

    /**
     * 将数字转换为带单位的数字
     *
     * @param number 数字对象
     * @param unit   单位类型，PY 或 CH
     */
    public static String relativeNumberFormat(Object number, String unit) {
        Long number2 = numberFormat(number);
        if (number2 == null) {
            // Unconvertible input is echoed as text, so null becomes "null".
            return "" + number;
        }

        // unit must be non-null; an unknown unit falls through to plain digits.
        if (unit.equals(PY)) {
            if (number2.compareTo(HUNDRED_MILLION) == 1 || number2.compareTo(HUNDRED_MILLION) == 0) {
                return "9999w+";
            }

            if (number2.compareTo(TEN_THOUSAND) == 1 || number2.compareTo(TEN_THOUSAND) == 0) {
                // Integer division truncates: 123456 gives "12w+" and 2500 below gives "2k+";
                // 100000000 and above are capped at "9999w+".
                return (number2 / TEN_THOUSAND) + "w+";
            }

            if (number2.compareTo(THOUSAND) == 1 || number2.compareTo(THOUSAND) == 0) {
                return (number2 / THOUSAND) + "k+";
            }
        } else if (unit.equals(CH)) {
            if (number2.compareTo(HUNDRED_MILLION) == 1 || number2.compareTo(HUNDRED_MILLION) == 0) {
                return "9999万+";
            }

            if (number2.compareTo(TEN_THOUSAND) == 1 || number2.compareTo(TEN_THOUSAND) == 0) {
                return (number2 / TEN_THOUSAND) + "万+";
            }

            if (number2.compareTo(THOUSAND) == 1 || number2.compareTo(THOUSAND) == 0) {
                return (number2 / THOUSAND) + "千+";
            }
        }
        return "" + number2;
    }
}
