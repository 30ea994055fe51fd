/*
 * Hosts the endless banner pager, a row of indicator dots and a timer that advances the pager.
 * initBannerView connects these parts in order: it swaps in a custom scroller if a duration was
 * set, builds the adapter through the overridable getPagerAdapter, and starts near the middle of
 * the virtual page range. It then draws one dot per item and starts the timer once. The timer
 * thread posts message 1 to the handler, which moves one page forward unless the layout is paused,
 * holds at most one item, or the user touched the pager since the last tick.
 */
package cn.v6.garnetro.v6library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.facebook.drawee.drawable.ScalingUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerLayout<T> extends RelativeLayout {

	private int currentPoint = 0;// 当前所在的指示点是哪一个
	protected List<T> events = new ArrayList<>(); // 广告集合

	protected BannerViewPager bannerPager;
	private LinearLayout indicatorLayout;
	private RelativeLayout bannerContainer;

	protected BaseBannerAdapter bannerAdapter;
	private int scrollDuration; // 滑动持续时间
	/**
	 * The pager's touch callback clears this, and the next tick sets it again, so each touch costs
	 * one auto-advance.
	 */
	private boolean scrollAllowed = true;

	// 定时器
	private Timer timer;
	private TimerTask timerTask;
	private boolean paused = false;


	public BannerLayout(Context context) {
		super(context);
		initView(context);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, getInflateLayout(), this);
		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		bannerContainer = (RelativeLayout) findViewById(R.id.banner);
		bannerPager = (BannerViewPager) findViewById(R.id.banner_pager);
		bannerPager.setOffscreenPageLimit(1);
		indicatorLayout = (LinearLayout) findViewById(R.id.banner_point_linear);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler binds to the Looper of the thread that built the layout, so
			// this runs there; the timer thread only posts to it.
			if (msg.what == 1) {
				if (paused) {
					return;
				}
				if (events.size() <= 1) {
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

	protected int getInflateLayout() {
		return R.layout.widget_common_banner;
	}

	/**
	 * Overridable hook: subclasses may assign a different BaseBannerAdapter here, and
	 * initBannerView reads the field right after calling it.
	 */
	public void getPagerAdapter() {
		bannerAdapter = new BannerAdapter<>(getContext(), events);
	}


	/**
	 * 初始化banner的ui
	 */
	public void initBannerView(final @NonNull List<T> events, final @Nullable AdapterView.OnItemClickListener listener) {
		this.events = events;
		bannerContainer.setVisibility(View.VISIBLE);

		// Reads the value stored by setScrollDuration, so that call must come before this method
		// to take effect.
		replaceScroller();
		bannerPager.setOnPageChangeListener(pageChangeListener);
		bannerPager.addScrollListener(new BannerViewPager.ScrollListener() {
			@Override
			public void Changed() {
				scrollAllowed = false;
			}
		});

		// adapter
		getPagerAdapter();
		if(null != this.bannerAdapter) {
			this.bannerAdapter.setOnItemClickListener(listener);
		}
		bannerPager.setAdapter(bannerAdapter);

		// events must not be empty, or the modulo throws ArithmeticException. The start is the
		// largest multiple of the size not above Short.MAX_VALUE, so item 0 shows with room to
		// swipe back. For 3 items, 32767 % 3 = 1, so the start is 32766, and 32766 % 3 = 0.
		int position = Short.MAX_VALUE - Short.MAX_VALUE % events.size();
		bannerPager.setCurrentItem(position);

		// 点
		indicatorLayout.removeAllViews();
		for (int i = 0; i < events.size(); i++) {
			ImageView v = new ImageView(getContext());
			v.setPadding(DensityUtil.dip2px(2f), 0, DensityUtil.dip2px(4f), 0);
			if (i == 0) {
				v.setImageResource(R.drawable.rooms_third_banner_feature_point_cur);
			} else {
				v.setImageResource(R.drawable.rooms_third_banner_feature_point);
			}
			indicatorLayout.addView(v);
		}
		// With one item or none, the dots are hidden and swiping is off, which matches the
		// handler's refusal to auto-advance.
		if (events.size() <= 1) {
			indicatorLayout.setVisibility(View.GONE);
			bannerPager.setPagingEnabled(false);
		} else {
			indicatorLayout.setVisibility(View.VISIBLE);
			bannerPager.setPagingEnabled(true);
		}

		// The timer is built once; later calls only rebuild the pager and dots, until stopTimer
		// clears it.
		if (null == timer) {
			// banner定时
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(1);
				}
			};
			// Both values are milliseconds and default to 5000, so the first automatic page change
			// comes five seconds after setup.
			timer.schedule(timerTask, getTimerDelay(), getTimerperiod());
		}
	}

	/**
	 * 定时器开始时间
	 */

	public int getTimerDelay() {
		return 5000;
	}

	/**
	 * 定时周期
	 */
	public int getTimerperiod() {
		return 5000;
	}

	public int getScrollDuration() {
		return scrollDuration;
	}

	public void onDestroy() {
		stopTimer();
		// Drops any tick that was posted but not yet handled.
		handler.removeCallbacksAndMessages(null);
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public void setImageScaleType(ScalingUtils.ScaleType imageScaleType) {
		// Does nothing until initBannerView has built an adapter.
		if(null != bannerAdapter) {
			bannerAdapter.setScaleType(imageScaleType);
		}
	}

	public void setIndicatorMarginBottom(int marginBottom) {
		if(null != indicatorLayout) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indicatorLayout.getLayoutParams();
			// Layout margins are in pixels, so callers convert dp themselves.
			params.bottomMargin = marginBottom;
			indicatorLayout.setLayoutParams(params);
		}
	}

	/**
	 * 设置滑动的持续时间
	 */
	public void setScrollDuration(int scrollDuration) {
		this.scrollDuration = scrollDuration;
	}
	
	/**
	 * 替换Scroller,以调整滑动速度
	 */
	private void replaceScroller() {
		// Zero, the default, keeps ViewPager's own scroller.
		if(getScrollDuration() == 0)
			return;
		try {
			// Replaces ViewPager's private mScroller through reflection. If the field cannot be
			// found or set, the error is ignored and the stock scroller stays.
			Field scroller  = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			ViewPagerScroller pagerScroller = new ViewPagerScroller(bannerPager.getContext());
			pagerScroller.setmScrollDuration(getScrollDuration());
			scroller.set(bannerPager,pagerScroller);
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
			// The pager reports virtual pages, so both calls get the list index; for example, page
			// 32768 with 3 items is index 2.
			updateIndicator(position % events.size());
			/** 刷新ViewPager的高度 */
			refreshViewPagerHeight(position % events.size());
		}
	};

	/**
	 * Empty hook for subclasses that resize the pager for each item.
	 */
	protected void refreshViewPagerHeight(int curIndex) {

	}

	private void updateIndicator(int index) {
		// getChildAt returns null for an index outside the dot row, and in that case nothing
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
		if (timer != null) {
			// Nulling both fields lets a later initBannerView start a fresh timer.
			timer.purge();
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

}
