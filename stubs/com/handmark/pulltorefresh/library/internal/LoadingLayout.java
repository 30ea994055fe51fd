// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.internal): the header/footer shown
// while pulling, telling whether letting go will refresh, and that a refresh is running.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class LoadingLayout extends FrameLayout {
    private final TextView mHeaderText;
    private final PullToRefreshBase.Mode mMode;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        addView(mHeaderText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        reset();
    }

    /** scale is the pulled distance over the distance that refreshes. */
    public void onPull(float scale) {
        if (scale >= 1f) {
            mHeaderText.setText("松手刷新...");
        } else {
            mHeaderText.setText(mMode == PullToRefreshBase.Mode.PULL_FROM_END ? "上拉加载..." : "下拉刷新...");
        }
    }

    public void refreshing() {
        mHeaderText.setText("正在刷新...");
    }

    public void reset() {
        onPull(0);
    }
}
