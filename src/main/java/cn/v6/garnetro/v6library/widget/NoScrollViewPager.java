/*
 * ViewPager whose swipe gestures can be switched off, so pages change only through setCurrentItem;
 * the one-argument form jumps without animation.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts true, so swiping stays off until setNoScroll(false) is called.
	 */
	private boolean noScroll = true;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!noScroll)
			return super.onInterceptTouchEvent(event);

		// Returning false here and in onTouchEvent leaves touches to the child pages.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getAction();
		if (!noScroll) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item, false);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

}
