/*
 * Switches animation and GIF features by the running API level; the two checks split the levels at
 * M, so exactly one returns true.
 */
package cn.v6.garnetro.v6library.utils;

import android.os.Build;

public class SDKVersionChecker {

    /**
     * 低于6.0时关闭Lottie动画
     *
     * @return true 不执行Lottie动画
     */
    public static boolean isLottieDisabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * 6.0及以上
     *
     * @return true 解析GIF表情
     */
    public static boolean isParseGifExpressions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
