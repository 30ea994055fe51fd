// Stand-in for the RePlugin host library (com.qihoo360.replugin, not served): the one plugin installed is the stand-in of the small-video plugin (stubs/smallvideoplugin).
package com.qihoo360.replugin;

import android.content.Context;

/** Host event callbacks; the app subclasses it. */
public class RePluginEventCallbacks {
    protected final Context mContext;

    public RePluginEventCallbacks(Context context) {
        mContext = context;
    }
}
