/*
 * A ViewPager whose horizontal scrolling stays off until setScroll(true) is called, and whose
 * one-argument setCurrentItem always jumps without the smooth-scroll animation.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class InternalViewPager extends ViewPager {

    /**
     * Starts false, so canScrollHorizontally reports false in every direction until
     * setScroll(true).
     */
    private boolean scrollEnabled = false;

    public InternalViewPager(Context context) {
        super(context);
    }

    public InternalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean b) {
        scrollEnabled = b;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!scrollEnabled) {
            return false;
        }

        return super.canScrollHorizontally(direction);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
