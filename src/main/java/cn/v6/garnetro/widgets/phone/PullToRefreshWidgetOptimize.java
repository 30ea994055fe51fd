/*
 * A LinearLayout that wraps one list or scroll view between a header it adds on top and a footer
 * it adds at the end, and turns vertical drags at the content's top or bottom into pull-to-refresh
 * and pull-to-load gestures. dispatchTouchEvent locks each gesture as horizontal or vertical and
 * scrolls this layout itself with damping: negative scrollY shows the header and positive scrollY
 * shows the footer. It then feeds updateHeaderState or updateFooterState, which move small state
 * machines and redraw the header and footer. On lift, release() either settles at the header or
 * footer height and notifies a listener, or scrolls back. The Scroller is stepped in
 * computeScroll, which also swaps the arrow's animation frames. Callers end each cycle with
 * onRefreshComplete or onFooterRefreshComplete.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class PullToRefreshWidgetOptimize extends LinearLayout {
	private final static String TAG = "PullToRefreshWidgetOptimize";
	/**
	 * Header states. Only PULL_TO_REFRESH maps the pull distance to an arrow frame.
	 */
	private final static int PULL_TO_REFRESH = 1;
	private final static int RELEASE_TO_REFRESH = 2;
	private final static int REFRESHING = 3;
	private final static int DONE = 4;

	/**
	 * Footer states, in their own range of values but driven the same way by updateFooterState and
	 * release().
	 */
	private final static int FOOTER_PULL_TO_LOAD = 21;
	private final static int FOOTER_RELEASE_TO_LOAD = 22;
	private final static int FOOTER_LOADING = 23;
	private final static int FOOTER_DONE = 24;

	private final static int NORMAL_MOVE_OFFSET = 30;
	/**
	 * Pull distance in pixels (30 scaled by screen density) before the arrow starts changing
	 * frames. At density 2 this is 60 px.
	 */
	private static final int ARROW_START_OFFSET = (int) (DensityUtil.getScreenDensity() * NORMAL_MOVE_OFFSET);
    /**
     * 23 entries with repeated images, so some frames hold across several steps. updateHeaderView
     * picks one by pull distance, and computeScroll rewinds them as the header closes.
     */
    private int[] downFrames = new int[] { 
    		R.drawable.pulltorefresh_down_001,
    		R.drawable.pulltorefresh_down_002, R.drawable.pulltorefresh_down_002,R.drawable.pulltorefresh_down_002,R.drawable.pulltorefresh_down_002,
    		R.drawable.pulltorefresh_down_003,R.drawable.pulltorefresh_down_003,R.drawable.pulltorefresh_down_003,
    		R.drawable.pulltorefresh_down_004, R.drawable.pulltorefresh_down_004, 
    		R.drawable.pulltorefresh_down_005, R.drawable.pulltorefresh_down_005,
    		R.drawable.pulltorefresh_down_006, R.drawable.pulltorefresh_down_006,
    		R.drawable.pulltorefresh_down_007,R.drawable.pulltorefresh_down_007,
    		R.drawable.pulltorefresh_down_008,R.drawable.pulltorefresh_down_008,
    		R.drawable.pulltorefresh_down_009, R.drawable.pulltorefresh_down_009,
    		R.drawable.pulltorefresh_down_010,
    		R.drawable.pulltorefresh_down_011,
    		R.drawable.pulltorefresh_down_012};
    /**
     * Eleven frames in reverse order, indexed in computeScroll by the offset divided by
     * releaseOffset after a refresh ends.
     */
    private int[] upFrames = new int[] {
    		R.drawable.pulltorefresh_up_011, R.drawable.pulltorefresh_up_010,
    		R.drawable.pulltorefresh_up_009, R.drawable.pulltorefresh_up_008,
    		R.drawable.pulltorefresh_up_007, R.drawable.pulltorefresh_up_006,
    		R.drawable.pulltorefresh_up_005, R.drawable.pulltorefresh_up_004,
    		R.drawable.pulltorefresh_up_003, R.drawable.pulltorefresh_up_002, 
    		R.drawable.pulltorefresh_up_001};

	private Context context;

	private LayoutInflater inflater;

	private View headerView;
	private TextView headerText;
	private ImageView headerArrow;
	AnimationDrawable loadingAnimation;

	private int headerHeight;

	private View footerView;
	private ImageView footerArrow;
	private ProgressBar footerProgress;
	private TextView footerText;

	private int footerHeight;

	private RotateAnimation arrowUpStart;
	private RotateAnimation arrowUpEnd;
	private RotateAnimation arrowDownStart;
	private RotateAnimation arrowDownEnd;

	private Scroller scroller;

	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	private ViewGroup scrollContent;
	private boolean pullDownBanned;
	private boolean pullUpBanned;

	private int headerState = PULL_TO_REFRESH;
	private int footerState = FOOTER_PULL_TO_LOAD;

	/**
	 * Holds -2 during a pull-down and -1 during a pull-up, and is reset to 0 on lift. This stops
	 * one gesture from turning into the other midway.
	 */
	private int pullDirection;
	/**
	 * Updated on every move, so dy is per event. lastX is set only on down, so dx is measured from
	 * the down point.
	 */
	private int lastY;
	private int lastX;
	private String pullHint = "下拉可刷新...";

	private boolean footerArrowReversed = false;
	/**
	 * Set by showRefreshing so the loading animation starts at once instead of after the text
	 * fade.
	 */
	private boolean loadingRequested;
	private int lastUpFrame;
	private int lastArrowFrame;
	/**
	 * Pixels per up frame, set in onRefreshComplete. A nonzero value selects the up-frame branch
	 * in computeScroll, and it is cleared on the next down that can pull.
	 */
	private int releaseOffset;

	private OnRefreshListener refreshListener;
	private OnFooterRefreshListener footerRefreshListener;
	private onMyClickListener clickListener;
	private TouchListener touchListener;

	private Handler handler;

	/**
	 * Scroll offset at the last down-frame update. With lastArrowFrame it gives the pixels per
	 * frame used to rewind the arrow while the header scrolls back.
	 */
	private int headerScrollSnapshot;
	private boolean horizontalGesture = false;
	private boolean verticalGesture = false;
	/**
	 * True when this layout moved itself for the current event; the event is then not passed to
	 * the children.
	 */
	private boolean scrolledByMove = false;

	public PullToRefreshWidgetOptimize(Context context) {
		super(context);
		this.context = context;
		initAnimations();
	}

	public PullToRefreshWidgetOptimize(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAnimations();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is added after the XML children, so it is last. findChildren counts both
		// header and footer, so it must run after this.
		initFooter();
		findChildren();
	}

	/**
	 * 手指抬起时，复位
	 */
	private void release() {
		// With scrollY -150 and headerHeight 100, the pull-down delta is 50, which settles exactly
		// at -100 with the header fully shown during the refresh.
		int scrollY = getScrollY();
		// 下拉刷新
		if (pullDirection == -2) {
			// 滚动偏移大于刷新头的高度
			if (Math.abs(scrollY) > headerHeight) {
				scroller.startScroll(0, scrollY, 0, -(scrollY + headerHeight));
				startHeaderRefresh();
			} else {
				View child = adapterView != null ? adapterView.getChildAt(0) : null;
				// Resets when there is no list, the list is empty or its first child is at most
				// 10 px above the top.
				if (child == null || child.getTop() > -10) {
					// 复位下拉刷新头
					LogUtils.i(TAG, "recover");
					// 向上滚到0
					scroller.startScroll(0, scrollY, 0, -scrollY);
					headerState = DONE;
					updateHeaderView();
				}

			}
		} else if (pullDirection == -1) {
			if (Math.abs(scrollY) >= footerHeight) {
				// 开始加载
				scroller.startScroll(0, 0, 0, footerHeight, 100);
				startFooterRefresh();
			} else {
				// 恢复原位
				scroller.startScroll(0, 0, 0, 0, 350);
				footerState = FOOTER_DONE;
				updateFooterView();
			}
		}
	}


	/**
	 * 更新加载更多state
	 */
	private void updateFooterState() {
		int scrollY = getScrollY();
		// Transitions: DONE to PULL_TO_LOAD on any pull up to footerHeight, and PULL_TO_LOAD to
		// RELEASE_TO_LOAD past it. Pushing back under the height returns to PULL_TO_LOAD and marks
		// the arrow for its reverse rotation.
		if (Math.abs(scrollY) <= footerHeight && footerState == FOOTER_DONE) {
			footerState = FOOTER_PULL_TO_LOAD;
			updateFooterView();
		} else if (Math.abs(scrollY) > footerHeight
				&& footerState == FOOTER_PULL_TO_LOAD) {
			footerState = FOOTER_RELEASE_TO_LOAD;
			updateFooterView();
		} else if (Math.abs(scrollY) <= footerHeight
				&& footerState == FOOTER_RELEASE_TO_LOAD) {
			footerArrowReversed = true;
			footerState = FOOTER_PULL_TO_LOAD;
			updateFooterView();
		}
	}

	/**
	 * 开始加载更多
	 */
	private void startFooterRefresh() {
		footerState = FOOTER_LOADING;
		updateFooterView();
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * 初始化动画
	 */
	private void initAnimations() {
		// Linear interpolation keeps the settle and reset scrolls at constant speed.
		scroller = new Scroller(context, new LinearInterpolator());

		// Rotations about the arrow's centre; fillAfter keeps the final angle. Only the down pair
		// is started, on the footer arrow.
		arrowUpStart = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowUpStart.setInterpolator(new LinearInterpolator());
		arrowUpStart.setDuration(250);
		arrowUpStart.setFillAfter(true);
		arrowUpEnd = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowUpEnd.setInterpolator(new LinearInterpolator());
		arrowUpEnd.setDuration(250);
		arrowUpEnd.setFillAfter(true);

		arrowDownStart = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowDownStart.setInterpolator(new LinearInterpolator());
		arrowDownStart.setDuration(250);
		arrowDownStart.setFillAfter(true);
		arrowDownEnd = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowDownEnd.setInterpolator(new LinearInterpolator());
		arrowDownEnd.setDuration(250);
		arrowDownEnd.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());

		// Runs in the constructor before XML children are attached, so the header becomes child 0.
		initHeader();
	}

	/**
	 * 获取scrollView或者adapterView
	 */
	private void findChildren() {
		int count = getChildCount();
		// The header and footer are two of the children, so fewer than three means no content view
		// was declared.
		if (count < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,"
							+ "and AdapterView or ScrollView must in the second position!");
		}

		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			// If several children match, the last one wins. scrollContent prefers the AdapterView
			// over the ScrollView.
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		scrollContent = (adapterView != null ? adapterView : scrollView);
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * 是否可以上拉加载更多
	 * 
	 * @return
	 */
	private boolean canPullUp() {
		if (footerState == FOOTER_LOADING || pullUpBanned) {
			return false;
		}

		if (adapterView != null) {
			// 最后一个子View
			View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
			// An empty list cannot be pulled up.
			if (lastChild == null) {
				return false;
			}

			// 最后一个子View的Bottom不超过父View的高度且最后一项可见，说明已滚动到底部
			if (lastChild.getBottom() <= getHeight()
					&& adapterView.getLastVisiblePosition() == adapterView
							.getCount() - 1) {
				return true;
			}
		}
		if (scrollView != null) {
			// The content is at the bottom when its height fits within this layout's height plus
			// the ScrollView's offset. With content 2000, height 800 and scrollY 1200, the sum is
			// 2000 and a pull-up is allowed.
			if (scrollView.getChildAt(0).getMeasuredHeight() <= getHeight()
					+ scrollView.getScrollY()) {
				return true;
			}

		}
		return false;
	}

	/**
	 * 是否可以下拉刷新
	 * 
	 * @return
	 */
	private boolean canPullDown() {
		if (headerState == REFRESHING || pullDownBanned) {
			return false;
		}
		if (adapterView != null) {
			View child = adapterView.getChildAt(0);
			// An empty list counts as being at the top.
			if (child == null) {
				return true;
			}

			// 第一个子View的Top等于0说明滚动到了头部
			if (adapterView.getFirstVisiblePosition() == 0
					&& child.getTop() == 0) {
				return true;
			}

			// 允许与顶部内边距有少量偏差
			int top = child.getTop();
			// For example, padding 20 and top 26 differ by 6, which is within 8, so the pull is
			// allowed.
			int padding = adapterView.getPaddingTop();
			if (adapterView.getFirstVisiblePosition() == 0
					&& Math.abs(top - padding) <= 8) {
				return true;
			}
		}
		if (scrollView != null && scrollView.getScrollY() == 0) {

			return true;
		}
		return false;
	}

	/**
	 * 显示加载动画
	 */
	private void showLoadingAnimation() {
		headerText.setVisibility(View.INVISIBLE);
		headerArrow.clearAnimation();
		// The loading drawable replaces the arrow background. loadingAnimation caches it until
		// onRefreshComplete clears it, so the next refresh reads the new background.
		headerArrow.setBackgroundResource(R.drawable.pulltorefresh_loading);
		if (loadingAnimation == null) {
			loadingAnimation = (AnimationDrawable) headerArrow.getBackground();
		}
		loadingAnimation.start();
	}

	/**
	 * 显示加载动画，未主动请求时先播放文字淡出动画
	 */
	private void animateLoadingIn() {
		// A programmatic refresh skips the fade. The gesture path fades the text out first and
		// starts the animation when the fade ends.
		if (loadingRequested) {
			showLoadingAnimation();
		} else {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.pulltorefresh_text_out);
			animation.setFillAfter(false);
			headerText.startAnimation(animation);

			animation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					showLoadingAnimation();
					loadingRequested = false;
				}
			});
		}
	}

	/**
	 * 开始下拉刷新动作
	 */
	private void startHeaderRefresh() {
		headerState = REFRESHING;
		updateHeaderView();
		if (refreshListener != null) {
			// 延时后再通知刷新
			if (handler == null) {
				// Created lazily on the thread that first starts a refresh; here that is the
				// touch-handling UI thread.
				handler = new Handler();
			}
			// onRefresh runs 1100 ms later. onDetachedFromWindow drops the pending call, so it
			// does not fire after the view leaves the window.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshListener.onRefresh(PullToRefreshWidgetOptimize.this);
				}
			}, 1100);
		}
	}

	/**
	 * 更新加载更多状态
	 */
	private void updateFooterView() {
		switch (footerState) {
		case FOOTER_PULL_TO_LOAD: // 上拉加载更多
			// Rotates back only after the footer reached RELEASE_TO_LOAD, so a fresh pull does not
			// rotate an upright arrow.
			if (footerArrowReversed) {
				footerArrow.startAnimation(arrowDownEnd);
			}
			footerText.setText("上拉加载更多");
			footerProgress.setVisibility(View.INVISIBLE);
			footerArrow.setVisibility(View.VISIBLE);
			break;
		case FOOTER_RELEASE_TO_LOAD: // 松开即可加载
			footerProgress.setVisibility(View.INVISIBLE);
			footerArrow.startAnimation(arrowDownStart);
			footerText.setText("松开即可加载");
			break;
		case FOOTER_LOADING: // 加载中
			footerArrow.clearAnimation();
			footerArrow.setVisibility(View.INVISIBLE);
			footerText.setText("加载中...");
			footerProgress.setVisibility(View.VISIBLE);
			break;
		case FOOTER_DONE:
			footerArrowReversed = false;
			footerArrow.setVisibility(View.VISIBLE);
			footerText.setText("上拉加载更多");
			footerProgress.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * 更新头部状态
	 */
	private void updateHeaderView() {
		switch (headerState) {
		case PULL_TO_REFRESH: // 下拉可刷新
			// Every state shows the same pullHint text. Only RELEASE_TO_REFRESH also starts the
			// loading animation.
			headerText.setText(pullHint);
			break;
		case RELEASE_TO_REFRESH: // 松开即可刷新
			headerText.setText(pullHint);
			animateLoadingIn();
			break;
		case REFRESHING: // 正在刷新
			headerText.setText(pullHint);
			break;
		case DONE:
			headerText.setText(pullHint);
			break;
		}
		// 下拉过程中根据偏移更新箭头帧
		if (headerState == PULL_TO_REFRESH) {
			headerArrow.setVisibility(View.VISIBLE);
			if (headerText.getVisibility() == View.INVISIBLE) {
				headerText.setVisibility(View.VISIBLE);
			}

			// 获得每一步偏移的距离
			int steps = (headerHeight - ARROW_START_OFFSET)
					/ downFrames.length;
			// 计算当前偏移是第几步
			int arrowIndex = (Math.abs(getScrollY()) - ARROW_START_OFFSET)
					/ steps;
			// At density 2 (start offset 60) with headerHeight 198, steps is (198-60)/23 = 6. A
			// scrollY of -120 then gives index (120-60)/6 = 10, so frame 10 shows with text alpha
			// 10/23.
			if (arrowIndex < 0) {
				arrowIndex = Math.abs(arrowIndex);
			}
			// Pulls beyond headerHeight keep the last frame.
			if (arrowIndex >= downFrames.length) {
				arrowIndex = downFrames.length - 1;
			}
			// Saved for computeScroll, which rewinds the frames from this offset.
			headerScrollSnapshot = getScrollY();
			if (Math.abs(getScrollY()) < ARROW_START_OFFSET) {
				headerArrow.setBackgroundResource(downFrames[0]);
				setHeaderTextAlpha(0f);
			} else {
				// Skips re-setting the same frame. Frame 0 is set only in the branch below the
				// start offset.
				if (lastArrowFrame != arrowIndex && arrowIndex > 0) {
					headerArrow.setBackgroundResource(downFrames[arrowIndex]);
					setHeaderTextAlpha((float) arrowIndex / downFrames.length);
					lastArrowFrame = arrowIndex;
				}
			}
		}
	}

	/**
	 * 根据滑动距离更新state
	 */
	private void updateHeaderState() {
		int scrollY = getScrollY();
		// Transitions: DONE to PULL_TO_REFRESH on a new pull, and PULL_TO_REFRESH to
		// RELEASE_TO_REFRESH past headerHeight, returning when pushed under it. Staying below the
		// height in PULL_TO_REFRESH only updates the arrow frame.
		if (Math.abs(scrollY) < headerHeight && headerState == PULL_TO_REFRESH) { // 下拉可见
			updateHeaderView();
		} else if (Math.abs(scrollY) <= headerHeight && headerState == DONE) { // 下拉可刷新
			headerState = PULL_TO_REFRESH;
			updateHeaderView();
		} else if (Math.abs(scrollY) > headerHeight
				&& headerState == PULL_TO_REFRESH) { // 松开即可刷新
			headerState = RELEASE_TO_REFRESH;
			updateHeaderView();
		} else if (Math.abs(scrollY) <= headerHeight
				&& headerState == RELEASE_TO_REFRESH) {
			headerState = PULL_TO_REFRESH;
			updateHeaderView();
		}
	}

	@SuppressLint("NewApi")
	private void setHeaderTextAlpha(float alpha) {
		// View.setAlpha exists only from API 11, so older versions keep the text fully opaque.
		if (getSDKVersionNumber() >= 11) {
			headerText.setAlpha(alpha);
		}
	}

	/**
	 * 刷新完成
	 */
	public void onRefreshComplete() {
		int scrollY = getScrollY();
		// Integer division: scrollY -110 gives -10 px per frame. Offsets under 11 px give 0, so
		// computeScroll uses the down-frame branch instead.
		releaseOffset = scrollY / upFrames.length;
		scroller.startScroll(0, scrollY, 0, -scrollY, 350);
		headerState = DONE;

		// 停止动画
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
			loadingAnimation = null;
		}

		updateHeaderView();
	}

	/**
	 * 加载完成
	 */
	public void onFooterRefreshComplete() {
		int scrollY = getScrollY();
		// Starts at 0 with no distance, so the next computeScroll snaps the layout back to 0.
		scroller.startScroll(0, 0, 0, 0, 250);
		footerState = FOOTER_DONE;
		updateFooterView();
	}

	public int getSDKVersionNumber() {
		int sdkVersion;
		try {
			// Build.VERSION.SDK is a string. A value that does not parse yields 0, which turns off
			// the alpha calls.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}

	/**
	 * 获取每次移动的距离
	 * 
	 * @param move
	 * @return
	 */
	public int getMove(int move) {
		if (move == 0) {
			return 0;
		} else {
			// Damps finger movement to two fifths. dy 10 gives 4 and dy -10 gives -4, while dy 2
			// rounds to 0 and is raised to 1 so the pull keeps moving.
			int newmove = move * 2 / 5;
			return newmove == 0 ? 1 : newmove;
		}
	}

	/**
	 * 设置下拉刷新和松开刷新文字
	 * 
	 * @param pull
	 *            下拉刷新文字
	 * @param release
	 *            松开刷新文字
	 * @param refresh
	 *            刷新
	 */
	public void setPullText(String pull, String release, String refresh) {
		// Only the first argument is applied. updateHeaderView later writes pullHint over it.
		headerText.setText(pull);
	}

	public void setLoadingTextVisibility(int visibility) {
		headerText.setVisibility(visibility);
	}

	/**
	 * 根据Scroller更新滚动位置和箭头帧
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int oldY = getScrollY();
			int y = scroller.getCurrY();
			this.scrollTo(0, y);
			// After a refresh ends, with releaseOffset -10: y -55 gives index 5, and -110 gives
			// 11, clamped to 10. The frames therefore run from up_001 toward up_011 as the header
			// closes.
			if (releaseOffset != 0 && headerState != PULL_TO_REFRESH) {
				int fIndex = Math.abs(y / releaseOffset);
				if (fIndex >= upFrames.length) {
					fIndex = upFrames.length - 1;
				}

				// For a repeated frame, returns before onScrollChanged and the abort check for
				// this step.
				if (lastUpFrame == fIndex) {
					return;
				}
				headerArrow.setBackgroundResource(upFrames[fIndex]);
				lastUpFrame = fIndex;
			} else {
				// 下拉动画
				if (Math.abs(y) < headerArrow.getHeight() && lastArrowFrame > 0) {
					int step = Math.abs(headerScrollSnapshot) / lastArrowFrame;
					if (step != 0) {
						int fIndex = Math.abs(y / step);
						if (fIndex >= downFrames.length) {
							fIndex = downFrames.length - 1;
						}
						headerArrow.setBackgroundResource(downFrames[fIndex]);
						setHeaderTextAlpha((float) fIndex / downFrames.length);
					}

				}
			}

			if (oldY != y) {
				onScrollChanged(0, y, 0, oldY);
			}
			// A positive y is on the footer side, and the scroller stops there after one step.
			if (y > 0)
				scroller.abortAnimation();

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Touching during a refresh ends it at once and also hands this event to the children.
		if (headerState == REFRESHING) {
			onRefreshComplete();
			super.dispatchTouchEvent(ev);
		}

		if (touchListener != null) {
			touchListener.onTouchListener(ev);
		}

		int scrollY, curY , curX ;
		boolean pullDown, pullUp;
		curY = (int) ev.getRawY();
		curX = (int) ev.getRawX();
		scrollY = getScrollY();
		pullDown = canPullDown();
		pullUp = canPullUp();
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = curX;
			lastY = curY;
			scrolledByMove = false;
			// 每次down时都要判断
			if (pullDown) {
				releaseOffset = 0;
				headerScrollSnapshot = 0;
			}
			horizontalGesture = false;
			verticalGesture = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 实际移动的距离(dy<0时代表手指从下往上滑动,子条目向上滑动,内容展示后面的，dy>0代表手指从上往下滑动,子条目往下滑动,前面的内容展示出来)
			int dx = curX - lastX;
			int dy = curY - lastY;
			// 根据滑动方向，确定垂直和水平上哪个距离大，哪个大就是在该方向上滑动的
			if(!verticalGesture && !horizontalGesture){
				int abs_dx = Math.abs(dx);
				int abs_dy = Math.abs(dy);
				// Integer division makes abs_dy / abs_dx < 1 mean abs_dy < abs_dx, so dx 12 and dy
				// 8 lock a horizontal gesture. The lock holds until the next down.
				if(abs_dx > 5 && abs_dy / abs_dx < 1){
					horizontalGesture = true;
				}else if(abs_dy > 5 && abs_dx / abs_dy < 1){
					verticalGesture = true;
					// Notified once per gesture, when it locks vertical.
					if(touchListener != null){
						touchListener.onTouchBannerListener();
					}
				}
			}

			// Starts a pull-down only at the top, moving down, with no pull-up in progress. The
			// layout moves only once the gesture is locked vertical and the new offset stays
			// negative.
			if (pullDown && dy>0 && pullDirection != -1) { // 可以下拉刷新时，就确定方向
				pullDirection = -2;
				int move = getMove(dy);
				int nextScrollY = scrollY - move;
				if (nextScrollY < 0 && !horizontalGesture) {
					if(verticalGesture) {
						scrolledByMove = true;
						scrollTo(0, nextScrollY);
						updateHeaderState();
					}
				} else {
					scrolledByMove = false;
				}

			} else if (pullDown && pullDirection == -2 && scrollY != 0 && dy < 0) { // 可以下拉刷新
				// Pushing an open header back up. Once the offset would reach 0, the layout stops
				// moving and moves go to the children again.
				int move = getMove(dy);
				int nextScrollY = scrollY - move;
				if (nextScrollY < 0 && !horizontalGesture) {
					if(verticalGesture){
						scrolledByMove = true;
						scrollTo(0, nextScrollY);
						updateHeaderState();
					}
				} else {
					scrolledByMove = false;
				}
			} else if (pullUp && dy < 0) { // 上拉加载更多
				// Mirror of the pull-down for the footer, where offsets must stay positive.
				pullDirection = -1;
				int move = getMove(dy);
				int nextScrollY = scrollY - move;
				if (nextScrollY > 0 && !horizontalGesture) {
					if(verticalGesture){
						scrolledByMove = true;
						scrollTo(0, nextScrollY);
						updateFooterState();
					}
				} else {
					scrolledByMove = false;
				}
			} else if (pullUp && pullDirection == -1 && scrollY != 0 && dy > 0) {
				// 可以上拉加载更多
				int move = getMove(dy);
				int nextScrollY = scrollY - move;
				if (nextScrollY > 0 && !horizontalGesture) {
					if(verticalGesture){
						scrolledByMove = true;
						scrollTo(0, nextScrollY);
						updateFooterState();
					}
				} else {
					scrolledByMove = false;
				}
			}

			lastY = curY;
			break;
		case MotionEvent.ACTION_UP:
			if(clickListener != null){
				clickListener.isClick();
			}
			// release() reads pullDirection, so the direction is cleared only afterwards.
			release();
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			release();
			pullDirection = 0;
			break;
		}

		// While this layout is scrolling itself the children get no events, so the list does not
		// scroll at the same time.
		if (!scrolledByMove) {
			super.dispatchTouchEvent(ev);
		}

		// Always consumes the event, so every touch reports as handled to the parent.
		return true;
	}

	private void initHeader() {
		headerView = inflater.inflate(R.layout.perfect_refresh_layout_hall,
				this, false);

		headerArrow = (ImageView) headerView.findViewById(R.id.iv_arrow);
		headerText = (TextView) headerView.findViewById(R.id.tv_state);

		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				headerHeight);
		// The negative top margin hides the header above the content; scrolling to negative Y
		// reveals it.
		lp.topMargin = -headerHeight;

		addView(headerView, lp);
	}

	private void initFooter() {

		footerView = inflater.inflate(R.layout.refresh_layout_footer_weibo,
				this, false);

		footerArrow = (ImageView) footerView
				.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_progress);

		measureView(footerView);

		footerHeight = footerView.getMeasuredHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				footerHeight);
		// Sits below the content, outside the visible height until the layout scrolls to positive
		// Y.
		addView(footerView, lp);
	}

	private void measureView(View view) {

		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Height is unspecified unless the params give a fixed positive height, so the measured
		// height is the view's natural height. This value is read as headerHeight or footerHeight
		// before any layout pass.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void showRefreshing() {
		loadingRequested = true;
		// Sets only the scroller's final Y and the state. startHeaderRefresh is not called, so no
		// refresh listener is notified.
		scroller.setFinalY(-headerHeight);
		headerState = RELEASE_TO_REFRESH;
		updateHeaderView();
	}

	public void setOnMyClickListener(onMyClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setOnFooterRefreshListener(
			OnFooterRefreshListener footerRefreshListener) {
		this.footerRefreshListener = footerRefreshListener;
	}

	public interface OnRefreshListener {
		public void onRefresh(PullToRefreshWidgetOptimize refreshWidget);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshWidgetOptimize footerRefreshWidget);
	}

	public interface onMyClickListener {
		public boolean isClick();
	}

	public interface TouchListener {
		public void onTouchListener(MotionEvent ev);

		public void onTouchBannerListener();
	}

	public void setTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	/**
	 * 是否禁用下拉刷新功能
	 * 
	 * @param pullDownBanned
	 */
	public void banPullDownRefresh(boolean pullDownBanned) {
		// Calling again with the same value does nothing.
		if (this.pullDownBanned == pullDownBanned) {
			return;
		}
		this.pullDownBanned = pullDownBanned;
		if (pullDownBanned) {
			// Banning ends any refresh and starts the scroll back before hiding the header.
			onRefreshComplete();
			headerView.setVisibility(View.GONE);
		} else {
			headerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 是否禁用上拉加载功能
	 * 
	 * @param pullUpBanned
	 */
	public void banPullUpRefresh(boolean pullUpBanned) {
		if (this.pullUpBanned == pullUpBanned) {
			return;
		}
		this.pullUpBanned = pullUpBanned;
		if (pullUpBanned) {
			// Banning ends any load and resets the footer before hiding it.
			onFooterRefreshComplete();
			footerView.setVisibility(View.GONE);
		} else {
			footerView.setVisibility(View.VISIBLE);
		}
	}

}
