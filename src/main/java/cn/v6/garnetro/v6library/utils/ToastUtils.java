/*
 * Shows a toast through the current top Activity's proxy.
 */
package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.v6library.basecoder.StringUtils;

import com.common.base.ui.BaseBindingActivity;

/**
 * 吐司信息提示框
 *
 */
public class ToastUtils {

    public static void showToast(String msg) {
        // Messages rejected by isEmptyStrAfterTrim are not shown; the resource id overload has no
        // such check.
        if (StringUtils.isEmptyStrAfterTrim(msg)) {
            return;
        }
        BaseBindingActivity.Companion.getTopActivityProxy().showToast(msg);
    }

    public static void showToast(int resId) {
        BaseBindingActivity.Companion.getTopActivityProxy().showToast(resId);
    }
}
