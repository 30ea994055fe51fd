/*
 * Static helpers that shorten counts with a 万 suffix, color or resize the digits inside a string,
 * cut and rearrange strings, and build a fan card background URL. Only getBgUrlOfFansCard keeps
 * state: a configuration object loaded once through SharedPreferencesUtils and cached in a static
 * field.
 */
package cn.v6.garnetro.v6library.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description ： 格式化数据的工具类
 */
public class StringFormatUtil {

    // 显示结果，例如： 3.2万
    public static String convertNum(long num) {
        // Values below 10000, including negatives, come back as plain digits. Larger ones are
        // divided by 10000 and formatted with one decimal in the default locale, so 12345 gives
        // 1.2万.
        String result = String.valueOf(num);
        if (num >= 10000) // 显示结果， 例如： 3.2万
            result = String.format(Locale.getDefault(),
                    "%.1f%s", (float) num / 10000, "万");
        return result;
    }

    /**
     * 字符串中截取数值，并修改为指定颜色
     *
     * @param originStr
     */
    public static SpannableString formatNumberColor(String originStr, String color) {
        SpannableString spannableString;

        spannableString = new SpannableString(originStr);
        // Matches one digit at a time, so each digit gets its own pair of spans; in Lv12 the 1 and
        // the 2 are styled separately. Color.parseColor throws IllegalArgumentException for a
        // color string it cannot parse.
        Pattern p = Pattern.compile("[0-9]", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(originStr);
        int start = -1;
        int end = -1;
        while (m.find()) {
            start = m.start(0);    //获取起始位置
            end = m.end(0);        //获取结束位置
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 字符串中截取数值，并修改为指定大小
     *
     * @param originStr
     */
    public static SpannableString formatNumberSize(String originStr, int size) {
        SpannableString spannableString;

        spannableString = new SpannableString(originStr);
        Pattern p = Pattern.compile("[0-9]", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(originStr);
        int start = -1;
        int end = -1;
        while (m.find()) {
            start = m.start(0);    //获取起始位置
            end = m.end(0);        //获取结束位置
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes size a dp value rather than pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * 格式化粉丝卡图片路径地址
     * <p>
     * 根据家族ID 及粉丝等级获取 url地址
     *
     * @param familyId   房间的家族ID
     * @param fansLevel  用户粉丝等级
     * @return String  格式化后的url地址
     */
    private static ConfigureInfoBean configureInfo;

    @Nullable
    public static String getBgUrlOfFansCard(@NonNull String familyId, @NonNull String fansLevel) {
        // Returns null for an empty family or level and for missing configuration. Through the
        // catch, it also returns null for a non-numeric level or bound.
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(fansLevel)) {
            return null;
        }

        try {
            // The configuration is read under the key getinfo only while the cached field is null.
            // Once loaded, it is reused for the rest of the process.
            if (configureInfo == null) {
                configureInfo = (ConfigureInfoBean) SharedPreferencesUtils.getObject(
                        "getinfo");
            }
            if (configureInfo == null) {
                return null;
            }

            HashMap<String, ConfigureInfoBean.FbbgBean> fbbg = configureInfo.getFbbg();
            // Default segment, used when the family has no entry or no range matches.
            String period = "0-19";
            String key = "r_" + familyId;
            if (fbbg != null && fbbg.containsKey(key)) {
                ConfigureInfoBean.FbbgBean fbbgBean = fbbg.get(key);
                List<ConfigureInfoBean.ConfBean> confBean = fbbgBean.getConf();
                if (confBean != null && confBean.size() > 0) {
                    // Takes the first entry whose inclusive s..e range holds the level. With level
                    // 25 and an entry s=20, e=39, p=20-39, period becomes 20-39. Entries with an
                    // empty bound are skipped.
                    for (ConfigureInfoBean.ConfBean conf : confBean) {
                        String s = conf.getS();
                        String e = conf.getE();
                        String p = conf.getP();
                        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(e)) {
                            boolean start = Integer.parseInt(fansLevel) >= Integer.parseInt(s);
                            boolean end = Integer.parseInt(fansLevel) <= Integer.parseInt(e);
                            if (start && end) {
                                period = p;
                                break;
                            }
                        }
                    }
                }
            }

            StringBuilder sb = new StringBuilder();
            // 图片样式
            String backgroundUrl = configureInfo.getFbbgurl();
            sb.append(backgroundUrl).append(familyId).append("/").append(period)
                    .append("@3x.png");
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 贡献榜魅力值格式化
     * 大于10000 除以10000 保留一位小数
     * @param str
     */
    public static String getCount(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Integer.parseInt throws NumberFormatException for non-numeric input, and it is not
            // caught here.
            int order = Integer.parseInt(str);
            if (order < 10000) {
                return str;
            }

            // Rounds down to at most one decimal with no grouping separators: 15680 gives 1.5万 and
            // 20000 gives 2万.
            DecimalFormat myformat = new DecimalFormat();
            myformat.setMaximumFractionDigits(1);  // 小数位
            myformat.setGroupingSize(0);    // 分组
            myformat.setRoundingMode(RoundingMode.FLOOR);   // 向下取值
            return myformat.format(order / 10000d) + "万";
        }
        return "0";
    }

    /**
     * 切割贡献榜数据
     *
     * @param adminNcncinfo
     */
    @Nullable
    public static String[] splitFansInfo(String adminNcncinfo) {
        if (TextUtils.isEmpty(adminNcncinfo)) {
            return null;
        }
        // String.split drops trailing empty parts, so a-b-c-d- yields only four items and the
        // method returns null.
        String[] fansInfos = adminNcncinfo.split("-");
        if (fansInfos.length < 5) {
            return null;
        }
        // Slots 0, 1 and 2 receive parts 1, 2 and 4, while slots 3 and 4 keep their own values:
        // a-b-c-d-e becomes [b, c, e, d, e].
        fansInfos[0] = fansInfos[1];
        fansInfos[1] = fansInfos[2];
        fansInfos[2] = fansInfos[4];
        return fansInfos;
    }

    /**
     * 截取字符串
     *
     * @param content
     */
    public static String subStringContent(int length, String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        if (content.length() > length) {
            // Keeps length minus one characters and appends an ellipsis, so length 5 on abcdefg
            // gives abcd.... A length of 0 or less with non-empty content makes substring throw.
            content = content.substring(0, length - 1) + "...";
        }

        return content;
    }

}
