// Stand-in for the RePlugin host library (com.qihoo360.replugin, not served): the one plugin installed is the stand-in of the small-video plugin (stubs/smallvideoplugin).
package com.qihoo360.replugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import smallvideoplugin.PluginEffectView;

public class RePlugin {
    /** The plugin that is installed: the small-video plugin's stand-in. */
    private static final String SMALL_VIDEO_PLUGIN = "small_video_plugin";

    private static Context hostContext;
    private static RePluginConfig config;

    static void attach(Context context, RePluginConfig pluginConfig) {
        hostContext = context;
        config = pluginConfig;
    }

    public static boolean isPluginInstalled(String pluginName) {
        return SMALL_VIDEO_PLUGIN.equals(pluginName);
    }

    /** The installed plugin runs in the host, so its context is the host's; another plugin has none. */
    public static Context fetchContext(String pluginName) {
        return isPluginInstalled(pluginName) ? hostContext : null;
    }

    /** The small-video plugin's stand-in holds only its effect view; other layouts are not there. */
    public static View fetchViewByLayoutName(String pluginName, String layoutName, android.view.ViewGroup root) {
        if (isPluginInstalled(pluginName) && "layout_plugin_effect".equals(layoutName)) {
            return new PluginEffectView(hostContext);
        }
        return null;
    }

    /** An intent naming the plugin's activity; the plugin name stands as the package. */
    public static Intent createIntent(String pluginName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pluginName, className));
        return intent;
    }

    /** Returns false: no installed plugin holds activities (the small-video stand-in has only its effect view). */
    public static boolean startActivity(Context context, Intent intent) {
        return false;
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        return false;
    }
}
