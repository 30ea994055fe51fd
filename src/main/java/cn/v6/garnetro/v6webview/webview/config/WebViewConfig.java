/*
 * Decides whether the X5 web view should be used by comparing a minimum Android version stored in
 * shared preferences with the device's release string. When isDebugX5 is set, the user's choice in
 * userSetX5WebView wins over that comparison.
 */
package cn.v6.garnetro.v6webview.webview.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class WebViewConfig {
    public static boolean userSetX5WebView;
    public static boolean isDebugX5 = false;

    /**
     * True only when the minimum version is numerically greater than the system version. Both
     * strings are cut to major.minor and read as floats, so "10.1.2" against "9" compares 10.1
     * with 9 and returns true. Any parse failure gives false.
     */
    private static boolean isSupportVersionHigher(String miniVersion){
        boolean supportHigher = false;
        String systemVersion = Build.VERSION.RELEASE;
        if(!TextUtils.isEmpty(miniVersion) && !TextUtils.isEmpty(systemVersion)){
            String[] miniSplitArray = miniVersion.split("\\.");
            String[] systemSplitArray = systemVersion.split("\\.");
            if(miniSplitArray.length > 1){
                miniVersion = miniSplitArray[0] + "." + miniSplitArray[1];
            }
            if(systemSplitArray.length > 1){
                systemVersion = systemSplitArray[0] + "." + systemSplitArray[1];
            }
            try {
                if(Float.parseFloat(miniVersion) > Float.parseFloat(systemVersion)){
                    supportHigher = true;
                }
            }catch (Throwable t){
                supportHigher = false;
            }

        }
        return supportHigher;
    }

    /**
     * Reads the stored minimum version from the "garnetro_data" preferences. The empty default
     * makes the check false.
     */
    public static boolean isSupportX5WebView(Context context){
        SharedPreferences shared = context.getSharedPreferences("garnetro_data", Context.MODE_PRIVATE);
        String miniVersion = shared.getString("webview_x5_support", "");
        boolean isSupport = isSupportVersionHigher(miniVersion);
        // The version check still runs and is logged in debug mode, before the user's override is
        // applied.
        Log.d("WebViewConfig", "supportVer = " + miniVersion + "; systemVer = " + Build.VERSION.RELEASE + "; supportX5 = " + isSupport + "; userSetX5 = " + userSetX5WebView + "; isDebugX5 = "+ isDebugX5);
        //when debug, return user choose
        if(isDebugX5){
            return userSetX5WebView;
        }
        return isSupport;
    }
}
