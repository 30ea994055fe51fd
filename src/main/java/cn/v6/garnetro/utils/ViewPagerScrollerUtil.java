/*
 * A Scroller for page scrolling that either eases with a quintic curve or, with noDuration set,
 * finishes every scroll at once.
 */
package cn.v6.garnetro.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * viewpager 滑动效果修改类
 */
public class ViewPagerScrollerUtil extends Scroller {
	public boolean noDuration;

	private static final Interpolator sInterpolator = new Interpolator() {
		@Override
		public float getInterpolation(float t) {
			// Computes (t - 1)^5 + 1, fast at the start and slowing near the end; t = 0.5 gives
			// 0.96875.
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};

	public ViewPagerScrollerUtil(Context context) {
		this(context, sInterpolator);
	}

	public void setNoDuration(boolean noDuration) {
		this.noDuration = noDuration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// A zero duration moves straight to the end position.
		if (noDuration)
			super.startScroll(startX, startY, dx, dy, 0);
		else
			super.startScroll(startX, startY, dx, dy, duration);
	}

	public ViewPagerScrollerUtil(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
}
