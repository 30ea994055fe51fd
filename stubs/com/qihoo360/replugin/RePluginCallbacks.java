// Stand-in for the RePlugin host library (com.qihoo360.replugin, not served): no plugin is ever installed (the small-video plugin is not to be had).
package com.qihoo360.replugin;

import android.content.Context;

/** Host callbacks; the app subclasses it. */
public class RePluginCallbacks {
    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }
}
