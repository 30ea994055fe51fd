/*
 * Multiplies by the screen density and adds 0.5 before truncating, so 10.3 dp at density 3 gives
 * 31 px.
 */
package cn.v6.bulletchat.utils;

import android.content.Context;

/**
 * dp 转像素，四舍五入取整
 */
public class DpOrSp2PxUtil {

    public static int dp2pxConvertInt(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
