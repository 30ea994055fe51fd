/*
 * Tells whether an app is installed by asking the package manager for its package info, with a
 * failed lookup meaning it is not.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageInfoUtils {

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup throws NameNotFoundException for an unknown package name, which is the
            // "not installed" answer.
            return false;
        }
    }
}
