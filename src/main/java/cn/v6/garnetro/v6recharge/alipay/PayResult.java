/*
 * Parses the status string the Alipay SDK returns, splitting it on ';' and keeping the
 * resultStatus and memo values between braces. Other keys are ignored, and an empty input leaves
 * both fields null.
 */
package cn.v6.garnetro.v6recharge.alipay;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 返回的结果串，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={")) {
                resultStatus = getValue(item, "resultStatus={");
            } else if (item.startsWith("memo={")) {
                memo = getValue(item, "memo={");
            }
        }
    }

    /**
     * 取 key={value} 花括号中的值
     */
    private String getValue(String item, String prefix) {
        // A missing closing brace keeps the rest of the item: "resultStatus={9000}" yields "9000"
        // and "memo={abc" yields "abc".
        int end = item.endsWith("}") ? item.length() - 1 : item.length();
        return item.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
