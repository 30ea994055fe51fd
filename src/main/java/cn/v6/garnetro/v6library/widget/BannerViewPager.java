package cn.v6.garnetro.v6library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off, and which reports each touch it handles to a single
 * listener.
 */
public class BannerViewPager extends ViewPager{
	private boolean pagingEnabled = true;
	private ScrollListener scrollListener;

	public BannerViewPager(Context context) {
		this(context,null);
	}
	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	/**
	 * Only one listener is held; a later call replaces the previous one.
	 */
	public void addScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/**
		 * This method JUST determines whether we want to intercept the motion. If we return true, onMotionEvent will be called and we do the actual scrolling there.
		 */
		return this.pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When paging is off, this returns false so the event is not consumed, and the listener is
		// not called.
		if (!this.pagingEnabled) {
			/**
			 * Do not consume the event
			 */
			return this.pagingEnabled && super.onTouchEvent(ev);
		}
		if(scrollListener != null) {
			// Called for every touch event (down, move and up), not only when the page actually
			// changes.
			scrollListener.Changed();
		}

		return super.onTouchEvent(ev);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
	
	public interface ScrollListener {
		void Changed();
	}

	public interface TouchBannerListener {
		void onTouchBannerListener(MotionEvent event);
	}
}
