/*
 * Reports whether the device runs at least API level HONEYCOMB_MR1 or KITKAT.
 */
package cn.v6.giftanim.giftutils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class Utils {

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
