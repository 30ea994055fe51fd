/*
 * Turns a horizontal scroll view into a pager over full-width pages held in a single horizontal
 * LinearLayout. setAdapter registers a PagerDataSetObserver and fires it at once; it rebuilds the
 * pages and, with infinite looping and more than one item, adds a copy of the last page at the
 * front and of the first page at the end, so real page p sits at offset (p + 1) * width. onMeasure
 * widens the container to fit every page; releasing a touch snaps to a neighbour through
 * scrollToPage, which updates currentPage and tells the listener. An AutoPlayTask posted on this
 * view advances pages, is paused while touched or detached, and onDestroy must be called to
 * destroy the web pages and stop it.
 */
package cn.v6.garnetro.widgets.webviewpager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.phone.CommonWebView;

/**
 * WebViewPager 类似ViewPage，主要用于滑车横幅拖拽
 */
public class WebViewPager extends HorizontalScrollView {
	/**
	 * 当前页索引，只能为 0..n-1
	 */
	private int currentPage = 0;

	/**
	 * 页面的容器
	 */
	private LinearLayout container;

	/**
	 * 自动播放的时间间隔（毫秒）
	 */
	private long autoPlayDelay = 5000L;

	/**
	 * 是否自动播放
	 */
	private boolean autoPlayEnabled = false;

	/**
	 * Handler实现的自动播放
	 */
	private AutoPlayTask autoPlayTask = new AutoPlayTask();

	/**
	 * 适配器
	 */
	private BaseAdapter adapter;

	/**
	 * 页面切换监听器
	 */
	private OnWebViewPagerChangePageListener pageChangeListener;

	/**
	 * 实现数据集改变事件通知
	 */
	private PagerDataSetObserver observer;

	/**
	 * 是否允许无限循环，true，无限循环滚动。false, 不做任何循环处理
	 */
	private boolean infiniteLoop = true;

	/**
	 * 按下时的横坐标
	 */
	private float startX;

	/**
	 * HorizontalScrollView类型构造器
	 * 
	 * @param context 上下文环境，当前即 {@link Activity} 对象
	 */
	public WebViewPager(final Context context) {
		this(context, null);
	}

	/**
	 * HorizontalScrollView类型构造器
	 * 
	 * @param context 上下文环境，当前即 {@link Activity} 对象
	 * @param attrs   WebViewPager 的XML布局属性参数
	 */
	public WebViewPager(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// No adapter until setAdapter has been called.
		if (adapter == null) {
			return;
		}
		adapter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts auto play, since onDetachedFromWindow removed the pending task.
		if (autoPlayEnabled) {
			postDelayed(autoPlayTask, autoPlayDelay);
		}
	}

	/**
	 * 必须调用该方法来销毁Pager中所有子页面对象
	 * <p>
	 * 建议在Activity的onDestroy中调用该方法
	 */
	public void onDestroy() {

		LogUtils.d("WebViewPager", "onDestroy");
		// Each CommonWebView child is destroyed before the views are removed; nulling the task
		// afterwards is what AutoPlayTask.run checks to stop itself.
		for (int i = 0; i < container.getChildCount(); i++) {

			View mViewGroup = container.getChildAt(i);
			if (mViewGroup instanceof CommonWebView) {
				LogUtils.d("WebViewPager", "CommonWebView onDestroy");
				((CommonWebView) mViewGroup).onDestroy();
			}
		}
		container.removeAllViews();
		removeCallbacks(autoPlayTask);
		autoPlayTask = null;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops auto play while off screen so the task does not run on a detached view.
		removeCallbacks(autoPlayTask);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// 拦截用户操作时，暂停播放，松手后继续播放
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The start X is also recorded here because a child web view may consume the DOWN,
			// leaving onTouchEvent without it; intercept sees every gesture start, so auto play
			// pauses even when a child takes the touch.
			startX = ev.getX();
			if (autoPlayEnabled) {
				removeCallbacks(autoPlayTask);
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			if (autoPlayEnabled) {
				removeCallbacks(autoPlayTask);
				postDelayed(autoPlayTask, autoPlayDelay);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// One page is as wide as this view, and the container gets one width per page. Example:
		// width 1080 with 3 items and looping gives 5 pages, so 5400; zero or one item gives a
		// single page.
		final int mWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);

		int mAdapterCount = adapter == null ? 0 : adapter.getCount();
		if (mAdapterCount > 1) {
			mAdapterCount = mAdapterCount + (infiniteLoop ? 2 : 0);
		} else {
			mAdapterCount = 1;
		}
		final int mContainerWidth = mWidth * mAdapterCount;

		switch (mWidthMode) {
		case MeasureSpec.EXACTLY:
		case MeasureSpec.AT_MOST:
			// The container is forced to exactly that width; each page's weight of 1 then splits
			// it evenly, one view width per page.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(mContainerWidth, MeasureSpec.EXACTLY);
			container.measure(widthMeasureSpec, heightMeasureSpec);
			break;
		case MeasureSpec.UNSPECIFIED:
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(mContainerWidth, MeasureSpec.AT_MOST);
			container.measure(widthMeasureSpec, heightMeasureSpec);
			break;
		}
	}

	@TargetApi(9)
	@Override
	protected void onOverScrolled(int mScrollX, final int scrollY, final boolean clampedX, final boolean clampedY) {
		super.onOverScrolled(mScrollX, scrollY, clampedX, clampedY);
		if (container.getChildCount() == 0) {
			return;
		}
		// clampedX means the scroll hit an end. With looping, hitting the right end jumps to
		// offset width (real page 0) and the left end jumps to n * width (real last page). Example
		// n = 3, width 1080: 1080 and 3240. The listener is not notified here.
		final int child_width = container.getChildAt(0).getWidth();
		int child_count = adapter == null ? 1 : adapter.getCount();

		if (clampedX) {
			if (mScrollX > 0) {
				if (infiniteLoop) {
					currentPage = 0;
					scrollTo(child_width, 0);
				} else {
					scrollTo(child_width * (child_count - 1), 0);
				}
			} else {
				if (infiniteLoop) {
					currentPage = child_count - 1;
					scrollTo(child_count * child_width, 0);
				} else {
					scrollTo(0, 0);
				}
			}
		}
	}

	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Redraws on every scroll step.
		postInvalidate();
	}


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float endX = event.getX();
			// A swipe must move more than 1% of the width, e.g. above 10.8 px for width 1080, or
			// the current page is snapped back. A rightward finger move goes to the previous page;
			// at the first or last page it snaps back instead of wrapping, so touch never reaches
			// the loop copies.
			if (Math.abs(endX - startX) > getWidth() / 100.0F) {
				if (event.getX() - startX > 0) {

					if (currentPage > 0) {
						scrollToPrev();
					} else {
						LogUtils.d("WebViewPager", "onTouchEvent--scrollToPage1--mCurrPage==" + currentPage);
						scrollToPage(currentPage, true);
					}
				} else {
					// Assumes an adapter is set.
					if (currentPage < adapter.getCount() - 1) {
						scrollToNext();
					} else {
						LogUtils.d("WebViewPager", "onTouchEvent--scrollToPage2--mCurrPage==" + currentPage);
						scrollToPage(currentPage, true);
					}
				}
			} else {
				LogUtils.d("WebViewPager", "onTouchEvent--scrollToPage3--mCurrPage==" + currentPage);
				scrollToPage(currentPage, true);
			}
			if (autoPlayEnabled) {
				removeCallbacks(autoPlayTask);
				postDelayed(autoPlayTask, autoPlayDelay);
			}
			// Consuming the release keeps HorizontalScrollView from running its own fling, so only
			// the page snap moves the view.
			return true;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 滚动到下一个页面
	 */
	public void scrollToNext() {
		LogUtils.d("WebViewPager", "scrollToNext----mCurrPage==" + currentPage);
		scrollToPage(currentPage + 1, true);
	}

	/**
	 * 滚动到指定页
	 * 
	 * @param page   指定的页
	 * @param smooth 过渡效果
	 */
	public void scrollToPage(final int page, final boolean smooth) {
		LogUtils.d("WebViewPager", "scrollToPage----page==" + page);
		final int child_count = adapter == null ? 1 : adapter.getCount();
		// Without looping, -1 or n keeps the current page. With looping, -1 reports page n - 1
		// while scrolling to offset 0 (the leading copy), and n reports page 0 while scrolling to
		// (n + 1) * width (the trailing copy). Other out-of-range values are not clamped. Example:
		// n = 3, looping, page 1 scrolls to 2 * width.
		int mIndex = (!infiniteLoop && (page < 0 || page == child_count)) ? currentPage : page;
		if (child_count > 1) {
			// Offsets use the first child's laid-out width, which is 0 until the children have
			// gone through layout.
			final int child_width = container.getChildAt(0).getWidth();
			currentPage = mIndex;
			if (mIndex < 0) {
				currentPage = child_count - 1;
			} else if (mIndex == child_count) {
				currentPage = 0;
			}

			if (!smooth) {
				LogUtils.d("WebViewPager", "scrollToPage--scrollTo-!smooth-mInfiniteLoop==" + infiniteLoop);
				LogUtils.d("WebViewPager", "scrollToPage--scrollTo-!smooth-page==" + mIndex);
				LogUtils.d("WebViewPager", "scrollToPage--scrollTo-!smooth-page--==" + (mIndex + (infiniteLoop ? 1 : 0)));
				LogUtils.d("WebViewPager", "scrollToPage---width==" + child_width);
				scrollTo(child_width * (mIndex + (infiniteLoop ? 1 : 0)), 0);
			} else {
				smoothScrollTo(child_width * ((mIndex + (infiniteLoop ? 1 : 0))), 0);
			}

		} else {
			// With one item, or no adapter, this is page 0 at offset 0; with zero items
			// currentPage becomes -1.
			currentPage = child_count - 1;
			scrollTo(0, 0);
		}
		// should notify pager changed event
		notifyPageChanged();
	}

	/**
	 * 滚动到上一个页面
	 */
	public void scrollToPrev() {
		LogUtils.d("WebViewPager", "scrollToPrev----mCurrPage==" + currentPage);
		scrollToPage(currentPage - 1, true);
	}

	/**
	 * 设置适配器对象
	 * 
	 * @param adapter 适配器对象
	 */
	public void setAdapter(final BaseAdapter adapter) {

		if (container != null) {
			// Old pages are removed and the old adapter releases its web views and stops notifying
			// this pager before the swap; on the first call observer is still null, so that step
			// is skipped.
			container.removeAllViews();
		}
		if (this.adapter != null && observer != null) {
			
			this.adapter.releaseCommonWebView();
			this.adapter.unregisterObserver(observer);
		}
		this.observer = null;
		this.observer = new PagerDataSetObserver();
		this.adapter = adapter;
		// The adapter must be non-null; notifyChanged calls the new observer straight away, so the
		// pages are built before this returns.
		this.adapter.registerObserver(observer);
		this.adapter.notifyChanged();
	}

	/**
	 * 设置是否进行自动播放
	 * 
	 * @param autoPlay 若为true，进行自动播放，间隔时间5秒
	 */
	public void setAutoPlay(final boolean autoPlay) {
		// Uses a 5000 ms interval.
		setAutoPlay(autoPlay, 5000L);
	}

	/**
	 * 设置是否允许无限循环， 若只有一页时，该属性失效
	 * 
	 * @param infiniteLoop
	 */
	public void setInfiniteLoop(final boolean infiniteLoop) {
		// Measuring and scrolling use the new value at once, but the loop copies only appear or
		// disappear at the next data change.
		this.infiniteLoop = infiniteLoop;
	}

	/**
	 * 设置页面切换的监听对象
	 * 
	 * @param pageChangeListener 页面切换监听器对象
	 */
	public void setOnWebViewPagerChangePageListener(final OnWebViewPagerChangePageListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	private LinearLayout.LayoutParams createPageParams() {
		final LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 with a MATCH_PARENT width gives every page an equal share of the container.
		mLayoutParams.weight = 1f;
		mLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
		return mLayoutParams;
	}

	private void initLayout() {
		Context mContext = getContext();

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// create container
		container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setLayoutParams(layoutParams);
		container.setHorizontalGravity(Gravity.START);
		// The container is the only direct child, as HorizontalScrollView allows just one.
		addView(container);

		setHorizontalScrollBarEnabled(false);
		setSmoothScrollingEnabled(true);
	}

	private void notifyPageChanged() {
		if (pageChangeListener != null) {
			// Reports the data index 0..n-1, not the container index.
			pageChangeListener.onChangePage(currentPage);
		}
	}

	/**
	 * 设置是否进行自动播放
	 * 
	 * @param autoPlay     若为true，进行自动播放
	 * @param autoPlayTime 自动播放时间间隔，单位为毫秒
	 */
	public void setAutoPlay(final boolean autoPlay, final long autoPlayTime) {
		this.autoPlayEnabled = autoPlay;
		this.autoPlayDelay = autoPlayTime;

		// Removing first keeps repeated calls from stacking several pending tasks.
		removeCallbacks(autoPlayTask);
		if (autoPlay) {
			postDelayed(autoPlayTask, autoPlayTime);
		}
	}

	/**
	 * HorizontalScrollView类型构造器
	 * 
	 * @param context  上下文环境，当前即 {@link Activity} 对象
	 * @param attrs    WebViewPager 的XML布局属性参数
	 * @param defStyle Style样式定义文件中的ID值
	 */
	public WebViewPager(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// The shorter constructors delegate here, so every instance gets its container.
		initLayout();
	}

	// viewpager数据源变化监听

	/**
	 * 数据集变化的事件通知对象
	 */
	public class PagerDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			super.onChanged();

			// Example n = 3 with looping builds [copy of 2, 0, 1, 2, copy of 0]: the leading copy
			// goes to index 0, position p to p + 1, the trailing copy to n + 1, so getView is
			// called n + 2 times.
			final int mAdapterCount = adapter.getCount();

			// reset
			container.removeAllViews();

			if (mAdapterCount < 1) {
				// With no items the container stays empty and currentPage is left unchanged.
				requestLayout();
				return;
			} else if (mAdapterCount == 1) {
				// A single item gets no loop copies and no scrollToPage call.
				View mViewGroup = adapter.getView(container, 0);
				container.addView(mViewGroup, createPageParams());
				requestLayout();
				return;
			}
			final int mCount = mAdapterCount - 1;
			LogUtils.d("WebViewPager", "onChanged--mInfiniteLoop==" + infiniteLoop);
			LogUtils.d("WebViewPager", "onChanged--position==" + mCount);
			if (infiniteLoop) {
				View mViewGroup = adapter.getView(container, mCount); // 复用最后一个view，添加到头部
				container.addView(mViewGroup, 0, createPageParams());
			}

			for (int position = 0; position < mAdapterCount; position++) {
				LogUtils.d("WebViewPager", "onChanged---for---position==" + position);
				View mViewGroup = adapter.getView(container, position);
				container.addView(mViewGroup, position + (infiniteLoop ? 1 : 0), createPageParams());
			}

			if (infiniteLoop) {
				// 复用第一个view，添加到尾部
				View mViewGroup = adapter.getView(container, 0);
				container.addView(mViewGroup, mAdapterCount + 1, createPageParams());
			}

			requestLayout();
			LogUtils.d("WebViewPager", "onChanged--scrollToPage--mCurrPage==" + 0);
			// Brings real page 0 into view without animation and notifies the listener.
			scrollToPage(0, false);
		}
	}

	// 用Handler实现的自动播放
	private class AutoPlayTask implements Runnable {

		@Override
		public void run() {

			// Stops once onDestroy has cleared the task.
			if (autoPlayTask == null) {
				return;
			}

			final int number = adapter.getCount();
			final int next = currentPage + 1;

			// Wraps from the last page to 0: with n = 3 and currentPage 2, next is 3, so 0. The
			// task then reposts itself, repeating every autoPlayDelay until a touch, detach or
			// setAutoPlay removes it.
			final int mIndex = next >= number ? 0 : next;

			LogUtils.d("WebViewPager", "run--scrollToPage--mCurrPage==" + currentPage);
			scrollToPage(mIndex, true);
			postDelayed(autoPlayTask, autoPlayDelay);
		}

	}
}
