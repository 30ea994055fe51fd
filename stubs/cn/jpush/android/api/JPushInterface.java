// Stand-in for JPush (cn.jpush.android, not served): there is no push service, so these calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void reportNotificationOpened(Context context, String msgId, byte platform) {
    }

    public static void init(Context context) {
    }

    /** No push service registers this device, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }
}
