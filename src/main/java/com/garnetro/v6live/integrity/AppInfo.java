/*
 * Reads the app label, version name and package name from a Context; label and version come back
 * as an empty string rather than null.
 */
package com.garnetro.v6live.integrity;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 统计上报用的应用信息
 */
public final class AppInfo {

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // Any lookup failure also yields an empty version string.
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
