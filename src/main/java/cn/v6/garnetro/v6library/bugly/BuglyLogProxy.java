package cn.v6.garnetro.v6library.bugly;

import com.tencent.bugly.crashreport.BuglyLog;

/**
 * Log lines kept with the crash reports (Bugly's log).
 */
public class BuglyLogProxy {

    public static void e(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }
}
