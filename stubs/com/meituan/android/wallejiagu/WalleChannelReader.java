// Stand-in for the Walle channel reader for hardened APKs (com.meituan.android.wallejiagu, not served).
package com.meituan.android.wallejiagu;

import android.content.Context;

public class WalleChannelReader {
    /** The APKs this build makes carry no channel block, so there is never a channel to read. */
    public static String getChannel(Context context) {
        return null;
    }
}
