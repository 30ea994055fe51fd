/*
 * Starts the Bugly SDK only when BuglySwitcher reports it open, first filling a BuglyStrategy with
 * the channel, app version and package name.
 */
package cn.v6.garnetro.bugly;

import android.content.Context;

import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.ChannelUtil;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;

/**
 * 可开关的Bugly初始化入口
 */
public class BuglyProxy {

    public static void init(Context context) {
        // 如果关闭，则返回
        if (!BuglySwitcher.isOpen(context)) {
            // When switched off, no strategy is built and Bugly is not initialized by this call.
            return;
        }
        BuglyStrategy strategy = new BuglyStrategy();
        // 设置app渠道号
        String channel = ChannelUtil.getChannelFromWalle();
        strategy.setAppChannel(channel);
        // app版本
        String version = AppInfoUtils.getAppVersFion();
        strategy.setAppVersion(version);
        // app包名
        strategy.setAppPackageName(context.getPackageName());

        // The strategy must be fully set before this point, since Bugly.init receives it as its
        // last argument.
        Bugly.init(context, PackageConfigUtils.getBuglyAppId(), false, strategy);
    }
}
