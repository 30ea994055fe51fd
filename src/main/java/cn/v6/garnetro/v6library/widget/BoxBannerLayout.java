/*
 * Works like BannerLayout, but with a fixed layout, a stock replacement scroller and a timer tied
 * to window attachment. initBannerView builds a BoxBannerAdapter over the items, starts near the
 * middle of the virtual page range and draws one dot per item. It then registers an attach
 * listener that starts a five-second repeating timer on attach and cancels it on detach. Each tick
 * reaches the handler as message 1 and moves the pager one page forward, unless the layout is
 * paused, has at most one item, or was touched since the last tick.
 */
package cn.v6.garnetro.v6library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BoxBannerLayout<T> extends RelativeLayout {
	private BannerViewPager bannerPager;
	private LinearLayout indicatorLayout;
	private RelativeLayout bannerContainer;

	private BoxBannerAdapter adapter;
	/**
	 * The pager's touch callback sets this false; the next tick only sets it back, which skips one
	 * advance.
	 */
	private boolean scrollAllowed = true;

	// 定时器
	private Timer timer;
	private TimerTask timerTask;

	private List<T> items = new ArrayList<>();

	public BoxBannerLayout(Context context) {
		super(context);
		initView(context);
	}

	public BoxBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BoxBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.widget_hall_center_banner, this);
		bannerContainer = getRootView().findViewById(R.id.banner);
		bannerPager = getRootView().findViewById(R.id.banner_pager);
		bannerPager.setOffscreenPageLimit(1);
		indicatorLayout = getRootView().findViewById(R.id.banner_point_linear);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (paused) {
					return;
				}
				if (items.size() <= 1) {
					return;
				}
				if (!scrollAllowed) {
					scrollAllowed = true;
					return;
				}
				bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
			}
		}
	};

	/**
	 * Kept so that a listener set before initBannerView still reaches the adapter built there.
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	public void initBannerView(final List<T> items) {
		this.items = items;

		bannerContainer.setVisibility(View.VISIBLE);

		replaceScroller();
		bannerPager.setOnPageChangeListener(pageChangeListener);
		bannerPager.addScrollListener(new BannerViewPager.ScrollListener() {
			@Override public void Changed() {
				scrollAllowed = false;
			}
		});

		// adapter
		adapter = new BoxBannerAdapter<>(getContext(), this.items);
		bannerPager.setAdapter(adapter);
		if (null != itemClickListener) {
			adapter.addOnItemClickListener(itemClickListener);
		}

		// items must not be empty, or the modulo throws. With 4 items, 32767 % 4 = 3 gives a start
		// of 32764, which maps to item 0.
		int position = Short.MAX_VALUE - Short.MAX_VALUE % this.items.size();
		bannerPager.setCurrentItem(position);

		indicatorLayout.removeAllViews();
		for (int i = 0; i < this.items.size(); i++) {
			ImageView v = new ImageView(getContext());
			v.setPadding(DensityUtil.dip2px(2f), 0, DensityUtil.dip2px(4f), 0);
			if (i == 0) {
				v.setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
			} else {
				v.setImageResource(R.drawable.rooms_third_banner_feature_point);
			}
			indicatorLayout.addView(v);
		}
		if (this.items.size() <= 1) {
			indicatorLayout.setVisibility(View.GONE);
			bannerPager.setPagingEnabled(false);
		} else {
			indicatorLayout.setVisibility(View.VISIBLE);
			bannerPager.setPagingEnabled(true);
		}

		// banner定时
		OnAttachStateChangeListener attachListener = new OnAttachStateChangeListener() {
			@Override public void onViewAttachedToWindow(View v) {
				if (null == timer) {
					timer = new Timer();
					timerTask = new TimerTask() {
						@Override public void run() {
							handler.sendEmptyMessage(1);
						}
					};
					timer.schedule(timerTask, 5000, 5000);
				}
			}

			@Override public void onViewDetachedFromWindow(View v) {
				// Cancelling the Timer also discards its scheduled task; a later attach builds
				// both again.
				if (null != timer) {
					timer.cancel();
					timer = null;
				}
			}
		};
		this.addOnAttachStateChangeListener(attachListener);
		// A non-null window token means the view is already attached, so the timer starts now
		// instead of waiting for the next attach.
		if (null != getWindowToken()) {
			attachListener.onViewAttachedToWindow(this);
		}
	}

	public void onDestroy() {
		stopTimer();
		handler.removeCallbacksAndMessages(null);
		// stopTimer runs first, so no timer task is left to post to the cleared handler.
		handler = null;
	}

	/**
	 * This starts true, unlike in BannerLayout, so the host must call onResume before the banner
	 * auto-advances.
	 */
	private boolean paused = true;

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	/**
	 * Works before or after initBannerView: the field feeds a later adapter, and an existing
	 * adapter is updated now.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
		if (null != adapter) {
			adapter.addOnItemClickListener(onItemClickListener);
		}
	}

	private void replaceScroller() {
		try {
			// Replaces ViewPager's private mScroller with a ViewPagerScroller left at its default
			// settings. Reflection errors are ignored, and the stock scroller stays.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			ViewPagerScroller pagerScroller = new ViewPagerScroller(bannerPager.getContext());
			scroller.set(bannerPager, pagerScroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * 指示器的事件处理
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Maps the virtual page to a list index before moving the highlighted dot.
			updateIndicator(position % items.size());
		}
	};

	private int currentPoint = 0;// 当前所在的指示点是哪一个

	private void updateIndicator(int index) {
		// currentPoint holds the highlighted dot; if either index has no child view, nothing
		// changes.
		View previousPoint = indicatorLayout.getChildAt(currentPoint);
		View currentPointView = indicatorLayout.getChildAt(index);
		if (previousPoint == null || currentPointView == null) {
			return;
		}
		ImageView previousImageView = (ImageView) previousPoint;
		ImageView currentImageView = (ImageView) currentPointView;
		previousImageView.setImageResource(R.drawable.rooms_third_banner_feature_point);
		currentImageView.setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
		currentPoint = index;
	}

	private void stopTimer() {
		// Cancels the task, purges the timer's queue and cancels the timer, then nulls both
		// fields.
		if (null != timerTask) {
			timerTask.cancel();
			timerTask = null;
		}
		if (null != timer) {
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}
}
