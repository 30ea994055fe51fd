/*
 * Process-wide singleton that preloads an installed RePlugin plugin by fetching its context. When
 * a context comes back, it posts a PluginEvent with EVENT_PLUGIN_INSTALL_SUCCESS and the plugin
 * name through EventManager. Both nested callback classes only pass their Context up to the
 * RePlugin base classes.
 */
package cn.v6.garnetro.smallvideo.plugin;

import android.content.Context;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginEventCallbacks;

import cn.v6.garnetro.smallvideo.event.PluginEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 插件管理：加载已安装的插件，加载完成后发出 PluginEvent("event_plugin_install_success")。
 * 插件未安装时不做处理，调用方按插件不可用处理。
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    public static final String EVENT_PLUGIN_INSTALL_SUCCESS = "event_plugin_install_success";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile PluginManager instance;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only success is announced. A plugin that isn't installed returns after an error log, and a
     * null context returns silently, so waiting pages get no event on either failure.
     */
    public void loadPlugin(String pluginName) {
        if (!RePlugin.isPluginInstalled(pluginName)) {
            LogUtils.e(TAG, pluginName + " not installed");
            return;
        }
        // 预加载插件，成功后通知等待插件的页面
        if (RePlugin.fetchContext(pluginName) != null) {
            EventManager.getDefault().nodifyObservers(new PluginEvent(EVENT_PLUGIN_INSTALL_SUCCESS), pluginName);
        }
    }

    public static class GarneTroRePluginCallbacks extends RePluginCallbacks {
        public GarneTroRePluginCallbacks(Context context) {
            super(context);
        }
    }

    public static class GarneTroRePluginEventCallbacks extends RePluginEventCallbacks {
        public GarneTroRePluginEventCallbacks(Context context) {
            super(context);
        }
    }
}
