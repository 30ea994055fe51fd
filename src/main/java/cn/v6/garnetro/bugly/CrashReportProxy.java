package cn.v6.garnetro.bugly;

import android.content.Context;

import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly崩溃上报入口
 */
public class CrashReportProxy {

    public static void initCrashReport(Context context, CrashReport.UserStrategy strategy) {
        // 如果关闭，则返回
        if (!BuglySwitcher.isOpen(context)) {
            return;
        }
        CrashReport.initCrashReport(context, PackageConfigUtils.getBuglyAppId(), false, strategy);
    }

    /**
     * 上报捕获的异常
     */
    public static void postCatchedException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }
}
