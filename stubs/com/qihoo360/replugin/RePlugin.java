// Stand-in for the RePlugin host library (com.qihoo360.replugin, not served): no plugin is ever installed (the small-video plugin is not to be had).
package com.qihoo360.replugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class RePlugin {
    private static Context hostContext;
    private static RePluginConfig config;

    static void attach(Context context, RePluginConfig pluginConfig) {
        hostContext = context;
        config = pluginConfig;
    }

    public static boolean isPluginInstalled(String pluginName) {
        return false;
    }

    /** A plugin that is not installed has no context. */
    public static Context fetchContext(String pluginName) {
        return null;
    }

    /** A plugin that is not installed has no layouts. */
    public static View fetchViewByLayoutName(String pluginName, String layoutName, android.view.ViewGroup root) {
        return null;
    }

    /** An intent naming the plugin's activity; the plugin name stands as the package. */
    public static Intent createIntent(String pluginName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pluginName, className));
        return intent;
    }

    /** Returns false: the plugin holding the activity is not installed. */
    public static boolean startActivity(Context context, Intent intent) {
        return false;
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        return false;
    }
}
