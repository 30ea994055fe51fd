package cn.v6.garnetro.v6library.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * The app's crash reporting, through Bugly.
 */
public class CrashReportProxy {

    /**
     * Bugly app id; a placeholder, as the app's own is not part of the code.
     */
    private static final String APP_ID = "YOUR_BUGLY_APP_ID";

    public static void initCrashReport(Context context, CrashReport.UserStrategy strategy) {
        CrashReport.initCrashReport(context, APP_ID, false, strategy);
    }

    /**
     * Reports an exception the app caught and carried on from.
     */
    public static void postCatchedException(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    /**
     * Tags later reports with this id (the room the user is in).
     */
    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }
}
