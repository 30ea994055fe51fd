// Stand-in for the app's fork of Android-PullToRefresh (com.handmark.pulltorefresh.library.internal):
// the fork's own loading layout, built with the same arguments as the default one.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SixroomLayout extends LoadingLayout {
    public SixroomLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }
}
