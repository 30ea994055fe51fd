package cn.v6.garnetro.v6library;

import android.content.Context;

/**
 * Holds one process-wide Context set by initial. getContext returns null until initial has run.
 */
public class ContextHolder {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void initial(Context context) {
        ContextHolder.context = context;
    }
}
