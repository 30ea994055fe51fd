/*
 * ViewPager that calls a single registered ScrollListener each time it handles a touch event,
 * before the normal paging logic runs.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class  BannerViewPager extends ViewPager {
	

	public BannerViewPager(Context context) {
		this(context, null);
	}
	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Holds one listener only; addScrollListener replaces any earlier one.
	 */
	private ScrollListener scrollListener;

	public void addScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public interface ScrollListener{
		void Changed();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Fires for every event reaching onTouchEvent (down, each move, up), not once per gesture.
		if(scrollListener!=null){
			scrollListener.Changed();
		}
		return super.onTouchEvent(ev);
	}
	public interface TouchBannerListener{
		void onTouchBannerListener(MotionEvent event);
	}
}
