package cn.v6.garnetro.bugly;

import com.tencent.bugly.crashreport.BuglyLog;

/**
 * Bugly日志：随崩溃一起上报
 */
public class BuglyLogProxy {

    public static void e(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }
}
