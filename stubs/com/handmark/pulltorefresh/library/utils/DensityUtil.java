// Stand-in for the app's fork of Android-PullToRefresh (com.handmark.pulltorefresh.library.utils): dp to px.
package com.handmark.pulltorefresh.library.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
