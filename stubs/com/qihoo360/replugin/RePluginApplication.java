// Stand-in for the RePlugin host library (com.qihoo360.replugin, not served): the one plugin installed is the stand-in of the small-video plugin (stubs/smallvideoplugin).
package com.qihoo360.replugin;

import android.app.Application;
import android.content.Context;

/**
 * Attaches the base context, then asks the subclass for its config (createConfig) and hands it to
 * RePlugin, so the subclass's own setup before super.attachBaseContext runs first.
 */
public class RePluginApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        RePlugin.attach(this, createConfig());
    }

    protected RePluginConfig createConfig() {
        return new RePluginConfig();
    }
}
