/*
 * Sends the app's own broadcasts. Each public method names an action, and send wraps it in an
 * Intent aimed at this app's package and sends it with the required receiver permission.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.Intent;

import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.constants.CustomBroadcast;

/**
 * The app's own broadcasts; only receivers holding CommonStrs.SIXRROOMS_PERMISSION hear them.
 */
public class SendBroadcastUtils {

    /**
     * The user's profile changed.
     */
    public static final String ACTION_USER_INFO = "cn.v6.garnetro.USER_INFO_CHANGED";

    public static void sendRegistIMListener(Context context) {
        send(context, CustomBroadcast.IM_REGIST_LISTENER);
    }

    public static void sendUserInfoBroadcast(Context context) {
        send(context, ACTION_USER_INFO);
    }

    private static void send(Context context, String action) {
        Intent intent = new Intent(action);
        // Setting the package keeps the intent inside this app, so receivers in other apps never
        // get it even if they hold the permission.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent, CommonStrs.SIXRROOMS_PERMISSION);
    }
}
