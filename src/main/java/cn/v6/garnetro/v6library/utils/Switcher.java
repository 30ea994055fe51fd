/*
 * Decides from the package name and the distribution channel whether an alternate UI mode applies.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.util.Log;

public class Switcher {

    private Switcher() {
    }

    private static boolean isSpecialChannel() {

        String channel = ChannelUtil.getChannelNum();

        Log.d("Switcher", "channel: " + channel);

        // True only for two fixed channel codes; the channel is logged on every call.
        return "9245".equals(channel)
               ||
               "9265".equals(channel);

    }

    public static boolean isLianYunUI(Context context){

        LogUtils.d("Switcher", "isLianYunUI--getPackageName===>" + context.getPackageName());

        // One package id qualifies on its own; the other qualifies only with a matching channel.
        return "com.tencent.tmgp.garnetro".equals(context.getPackageName())
               ||
               ("cn.v6.garnetro".equals(context.getPackageName())
                &&
                isSpecialChannel());

    }

    public static boolean isLianYunUIModify(){
        return isSpecialChannel();
    }

}
