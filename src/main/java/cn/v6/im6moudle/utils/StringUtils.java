/*
 * Helpers for chat display text. One splits a message that carries HTML into plain text plus the
 * first value that Html2Text.match extracts. The other shortens a numeric amount into a thousands
 * (千) or ten-thousands (万) form.
 */
package cn.v6.im6moudle.utils;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.Html2Text;

import java.text.DecimalFormat;
import java.util.List;

public class StringUtils {

    /**
     * Returns a two-element array: [0] is the display text and [1] is the extracted value. These
     * start as msg and "", so null or tag-free input comes back unchanged. Any exception,
     * including get(0) on an empty match list, is swallowed and keeps the values set so far.
     */
    public static String[] filterMessageByTag(@Nullable String msg) {
        String tag = "a";
        String target = "href";
        String[] result = new String[]{msg, ""};
        if (msg != null && msg.contains("</a>")) {
            try {
                result[0] = Html2Text.convertHtmlToText(msg);

                List<String> tagValues = Html2Text.match(msg, tag, target);
                result[1] = tagValues.get(0);
            } catch (Exception e) {
            }
        }

        // <br> 标签处理
        if (result[0] != null &&  result[0].contains("<br/>")) {
            // This second pass works on the already converted text and may overwrite result[1]
            // from the first pass.
            try {
                result[0] = Html2Text.convertHtmlToText(result[0]);

                List<String> tagValues = Html2Text.match(result[0], "br", target);
                result[1] = tagValues.get(0);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Negative amounts give "0" and amounts below 1000 come back as passed. Larger amounts are
     * divided with two forced decimals, so "1500" gives "1.50千" and "12345" gives "1.23万". Null or
     * non-numeric input throws inside the try, so the method returns "".
     */
    public static String moneyConvert(String money) {

        try {
            float faceValue = Float.parseFloat(money);

            if (faceValue < 0) {
                return "0";
            } else if (faceValue < 1000) {
                return money;
            }

            DecimalFormat format = new DecimalFormat("#.00");
            if (faceValue >= 1000 && faceValue < 10000) {
                return  format.format(faceValue / 1000) + "千";
            } else if (faceValue >= 10000) {
                return  format.format(faceValue / 10000) + "万";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
