// Stand-in for the RePlugin host library (com.qihoo360.replugin, not served): the one plugin installed is the stand-in of the small-video plugin (stubs/smallvideoplugin).
package com.qihoo360.replugin;

import android.content.Context;

/** Host callbacks; the app subclasses it. */
public class RePluginCallbacks {
    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }
}
