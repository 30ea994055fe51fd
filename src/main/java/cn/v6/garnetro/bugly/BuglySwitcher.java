package cn.v6.garnetro.bugly;

import android.content.Context;

import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;

/**
 * Bugly开关：测试环境包不上报
 */
public class BuglySwitcher {

    public static boolean isOpen(Context context) {
        return !AppDeveloperUtils.isAppDev();
    }
}
