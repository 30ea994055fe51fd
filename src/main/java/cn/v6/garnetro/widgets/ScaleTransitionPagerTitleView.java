/*
 * Scales a tab title between 75% and full size as the pager moves, on top of the base title view's
 * own enter and leave handling.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;

/**
 * 滑动渐变的pagertitleview
 *
 */
public class ScaleTransitionPagerTitleView extends TabPagerTitleView {

    private float minScale = (float) 0.75;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);

        // Grows from minScale to 1: an enterPercent of 0.5 gives 0.75 + 0.25 × 0.5 = 0.875.
        Float sx = minScale + (1.0f - minScale) * enterPercent;
        Float sy = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(sx);
        setScaleY(sy);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);

        // Shrinks from 1 to minScale: a leavePercent of 1 gives 1 − 0.25 = 0.75.
        Float sx = 1.0f + (minScale - 1.0f) * leavePercent;
        Float sy = 1.0f + (minScale - 1.0f) * leavePercent;
        setScaleX(sx);
        setScaleY(sy);
    }
}
