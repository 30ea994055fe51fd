/*
 * Static helpers that read the OS release, device model and brand from Build, and find the current
 * process name among the running app processes.
 */
package com.garnetro.v6live;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class DeviceInfo
{
    private static final String TAG = "aj";
    
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    
    public static String getProcessName(final Context context) {
        if (context == null) {
            return "";
        }
        // Returns an empty string for a null context but null when no listed process has this PID,
        // so callers must handle both.
        final int myPid = android.os.Process.myPid();
        for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (runningAppProcessInfo.pid == myPid) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }
    
    public static String getModel() {
        return Build.MODEL;
    }
    
    public static String getBrand() {
        return Build.BRAND;
    }
}
