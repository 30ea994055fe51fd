// Stand-in for Logan's preference helper (com.dianping.logan, not served); also holds the push settings that ShowNewMessageUtils reads.
package com.dianping.logan;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static final String NAME = "preference_util";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putIntApply(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putStringApply(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getPushString(Context context, String key) {
        return getString(context, key);
    }
}
