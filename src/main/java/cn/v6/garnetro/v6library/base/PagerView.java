/*
 * Wraps ViewPager with an adapter built from a fixed Fragment array, a page jump, and a listener
 * that forwards only page selections. A single flag gates both touch entry points, so swiping can
 * be switched off while code can still change the page.
 */
package cn.v6.garnetro.v6library.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The main screens' pager: one page per fragment, swiping can be turned off so that only the
 * bottom bar changes the page. The pages learn that they are shown through their user-visible
 * hint (BaseFragment.onVisible).
 */
public class PagerView extends ViewPager {

    /**
     * Starts true, so swiping works until setScrollable(false). Both touch methods read it on
     * every event, so a change takes effect with the next gesture.
     */
    private boolean scrollable = true;

    public interface PageChangeListener {
        void onPageChanged(int index);
    }

    public PagerView(Context context) {
        super(context);
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter keeps the caller's array itself, not a copy. Its length fixes the page count,
     * and a position past the end would throw.
     */
    public void setFragmentPages(FragmentManager fragmentManager, final Fragment[] fragments) {
        setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void gotoPage(int index, boolean smoothScroll) {
        setCurrentItem(index, smoothScroll);
    }

    /**
     * Each call adds one more listener and none is ever removed, so calling this twice reports
     * every selection twice. Scroll and state events are ignored by SimpleOnPageChangeListener.
     */
    public void setPageChangeListener(final PageChangeListener listener) {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageChanged(position);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrollable false this returns false without calling super, so the pager never takes
        // a drag away from its children. Taps still reach the pages.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Likewise returns false without letting ViewPager see the event, so a drag on the pager
        // cannot move it. gotoPage still changes the page.
        return scrollable && super.onTouchEvent(ev);
    }
}
