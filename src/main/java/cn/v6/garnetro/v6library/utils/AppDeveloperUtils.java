/*
 * Reads and writes two switches kept in shared preferences: the server environment, dev or online,
 * and whether log printing is open. A stored environment choice overrides the manifest meta-data
 * value, and the log switch counts as open only for the exact text open.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;

public class AppDeveloperUtils {

    private static final String ONLINE_SETTING = "ONLINE_SETTING";
    public static final String ONLINE = "online";
    public static final String DEV = "dev";

    private static final String LOG_PRINT_SWITCH = "log_print_switch";

    /**
     * Hard-wired to false, whatever is stored.
     */
    public static boolean isAppDebugEnable() {
        return false;
    }

    /**
     * 是否是测试环境包
     */
    public static boolean isAppDev() {
        String onlineSetting = (String) SharedPreferencesUtils.get(ONLINE_SETTING, "");
        // Any non-empty stored value wins: dev gives true, while online or any other text gives
        // false.
        if (!TextUtils.isEmpty(onlineSetting)) {
            return DEV.equals(onlineSetting);
        }
        String environment;
        try {
            Context context = ContextHolder.getContext();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or a failed lookup throws and lands in the catch, which
            // falls back to online, so the method then returns false; an absent key yields null
            // and also gives false.
            environment = applicationInfo.metaData.getString(ONLINE_SETTING);
        } catch (Exception e) {
            e.printStackTrace();
            environment = ONLINE;
        }
        return DEV.equals(environment);
    }

    public static void setAppDev() {
        SharedPreferencesUtils.put(ONLINE_SETTING, DEV);
    }

    public static void setAppOnline() {
        SharedPreferencesUtils.put(ONLINE_SETTING, ONLINE);
    }

    /**
     * 获取日志打印的状态
     */
    public static String logPrintStatus() {
        return (String) SharedPreferencesUtils.get(LOG_PRINT_SWITCH, "");
    }


    /**
     * 获取日志打印的状态
     *
     * @return true: 打开的，false: 关闭
     */
    public static Boolean isOpenLogPrint() {
        return isOpenLogPrint(logPrintStatus());
    }


    /**
     * 获取日志打印的状态
     *
     * @return true: 打开的，false: 关闭
     */
    public static Boolean isOpenLogPrint(String printStatus) {

        // Null or empty maps to false; close and any other text also fall through to false.
        if (TextUtils.isEmpty(printStatus)) {
            return false;
        }
        return "open".equals(printStatus);
    }

    /**
     * 设置日志打印的状态
     *
     * @param isOpen
     */
    public static void setLogPrint(boolean isOpen) {
        SharedPreferencesUtils.put(LOG_PRINT_SWITCH, isOpen ? "open" : "close");
    }

}
