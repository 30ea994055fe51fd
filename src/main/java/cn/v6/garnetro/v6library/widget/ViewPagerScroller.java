/*
 * Stretches a ViewPager's page-settle animation to a fixed length. Both startScroll overloads pass
 * mScrollDuration to Scroller, so a swipe or a programmatic page change takes that many
 * milliseconds.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * 换给 ViewPager 的 Scroller，翻页用 mScrollDuration 毫秒
 */
public class ViewPagerScroller extends Scroller {

    private int mScrollDuration = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setmScrollDuration(int mScrollDuration) {
        this.mScrollDuration = mScrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped; 800 ms applies unless setmScrollDuration changed it.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
