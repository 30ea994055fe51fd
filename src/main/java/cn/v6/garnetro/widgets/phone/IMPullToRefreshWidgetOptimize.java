/*
 * A pull-to-refresh container that places an inflated header just above the visible area, one
 * AdapterView or ScrollView in the middle, and a footer added last. It handles every touch in
 * dispatchTouchEvent. When the content is at its top or bottom, it scrolls itself by two fifths of
 * the finger movement and stops passing events to the content. While pulled, header and footer
 * state machines update the text, arrow rotation and progress visibility. A release beyond the
 * header or footer height calls the listener and holds the view open until onRefreshComplete or
 * onFooterRefreshComplete. Scroller animations are applied in computeScroll.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import cn.v6.garnetro.v6library.utils.LogUtils;

public class IMPullToRefreshWidgetOptimize extends LinearLayout {

	// 下拉刷新标志
	private static final int PULL_REFRESH = -2;
	
	// 上拉刷新标志
	private static final int PULL_LOAD = -1;
	
	// 无状态
	private static final int NONE = 0;

	/**
	 * Set when the footer goes from release back to pull so the arrow turns back; cleared when the
	 * footer reaches STATE_COMPLETE. headerFlipped does the same for the header.
	 */
	private boolean footerFlipped = false;
	// 本次触摸是否被下拉/上拉消费
	private boolean pullConsumed = false;
	private boolean headerFlipped = false;

	// 当前状态
	private int pullState = NONE;

	// 箭头旋转
	private RotateAnimation footerArrowRotateDown, footerArrowRotateUp;
	private RotateAnimation arrowRotateUp, arrowRotateDown;

	private View headerView, footerView;

	private Scroller scroller;

	// 下拉刷新状态，主要用来箭头旋转
	private static final int STATE_PULL_DOWN = 1;//下拉刷新
	private static final int STATE_RELEASE_REFRESH = 2;//松开刷新
	private static final int STATE_REFRESHING = 3;//正在刷新
	private static final int STATE_DONE = 4;//完成刷新


	// 上拉加载更多状态
	private static final int STATE_PULL_UP = 21;//上拉加载更多
	private static final int STATE_RELEASE_LOAD = 22;//放手即可加载
	private static final int STATE_LOADING = 23;//正在加载
	private static final int STATE_COMPLETE = 24;//完成

	private int headerState = STATE_PULL_DOWN;// 初始值
	private int footerState = STATE_PULL_UP;

	/**
	 * Raw Y of the previous event; each move measures dy from it and then overwrites it, so dy is
	 * a per-event delta, not the total drag.
	 */
	private int lastTouchY;

	private TextView headerText,  footerText;

	private ImageView headerArrow, footerArrow;

	private ProgressBar headerProgress, footerProgress;

	private  AdapterView<?> adapterView;
	private ScrollView scrollView;
	// 接收触摸事件的内容View
	private ViewGroup contentView;
	/**
	 * 禁止上拉
	 */
	private boolean pullUpBanned;
	/**
	 * 禁止下拉
	 */
	private boolean pullDownBanned;

	private OnRefreshListener refreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	/**
	 * 监听回调
	 * 
	 */
	public interface OnRefreshListener {
		public void onRefresh(IMPullToRefreshWidgetOptimize view);
	}
	
	/**
	 * 底部回调
	 * 
	 */
	public interface OnFooterRefreshListener {
		public void onFooterRefresh(IMPullToRefreshWidgetOptimize view);
	}

	/**
	 * 设置上拉监听
	 * 
	 */
	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		this.footerRefreshListener = footerRefreshListener;
	}
	
	/**
	 * 设置下拉监听
	 * 
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 上拉加载完成
	 * 
	 */
	public void onFooterRefreshComplete() {
		getScrollY();
		// A zero-length scroll that starts at offset 0, so computeScroll sets the view back to 0
		// at once instead of sliding from the current offset.
		scroller.startScroll(0, 0, 0, 0, 250);
		footerState = STATE_COMPLETE;
		updateFooterView();
	}

	/**
	 * 下拉刷新完成
	 * 
	 */
	public void onRefreshComplete() {
		int scrollY = getScrollY();
		// Slides from the current offset back to 0 over 250 ms; for example, from -100 it moves by
		// +100.
		scroller.startScroll(0, scrollY, 0, -scrollY, 250);
		headerState = STATE_DONE;
		updateHeaderView();
	}
	
	/**
	 * 显示刷新
	 * 
	 */
	public void showRefreshing() {

		headerState = STATE_REFRESHING;
		updateHeaderView();
		// Moves from 0 to -headerHeight over 100 ms to show the whole header; unlike startRefresh,
		// no listener is called.
		scroller.startScroll(0, 0, 0, -headerHeight, 100);

	}

	/**
	 * 更新header状态
	 * 
	 */
	private void updateHeaderState() {
		// Runs on each consumed pull-down move. With headerHeight 100, an offset of -120 turns
		// PULL_DOWN into RELEASE_REFRESH, and going back to -80 returns to PULL_DOWN with
		// headerFlipped set so the arrow turns back. REFRESHING is never changed here.
		int pullTopY = getScrollY();
		if (Math.abs(pullTopY) <= headerHeight && headerState == STATE_DONE) {
			headerState = STATE_PULL_DOWN;
			updateHeaderView();
			return;
		}
		if (Math.abs(pullTopY) > headerHeight && headerState == STATE_PULL_DOWN) {
			headerState = STATE_RELEASE_REFRESH;
			updateHeaderView();
			return;
		}
		if (Math.abs(pullTopY) <= headerHeight && headerState == STATE_RELEASE_REFRESH) {
			headerState = STATE_PULL_DOWN;
			headerFlipped = true;
			updateHeaderView();
			return;
		}
	}

	/**
	 * 更新header
	 * 
	 */
	private void updateHeaderView() {
		switch (headerState) {
		case STATE_PULL_DOWN:
			headerText.setText("下拉可以刷新");
			headerProgress.setVisibility(View.INVISIBLE);
			headerArrow.setVisibility(View.VISIBLE);
			// The down rotation plays only on a return from RELEASE_REFRESH; a first entry into
			// PULL_DOWN leaves the arrow as it is.
			if (headerFlipped) {
				headerArrow.startAnimation(arrowRotateDown);
			}
			break;
		case STATE_RELEASE_REFRESH:
			headerText.setText("松开即可刷新");
			headerProgress.setVisibility(View.INVISIBLE);
			// fillAfter keeps the arrow at -180 degrees until the next animation on it.
			headerArrow.startAnimation(arrowRotateUp);
			Log.e("-----", "松开即可刷新");
			break;
		case STATE_REFRESHING:
			headerText.setText("加载中...");
			headerProgress.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.INVISIBLE);
			break;
		case STATE_DONE:
			// Clearing the flag makes the next PULL_DOWN skip the down rotation.
			headerFlipped = false;
			headerText.setText("下拉可以刷新");
			headerProgress.setVisibility(View.INVISIBLE);
			break;
		default:
		}
	}
	
	/**
	 * 更新footer的状态
	 * 
	 */
	private void updateFooterPull() {
		// Mirrors updateHeaderState for positive offsets. With footerHeight 80, an offset of 100
		// gives RELEASE_LOAD, and 60 returns to PULL_UP with footerFlipped set.
		int pullBottomY = getScrollY();
		if (Math.abs(pullBottomY) <= footerHeight && footerState == STATE_COMPLETE) {
			footerState = STATE_PULL_UP;
			updateFooterView();
			return;
		}
		if (Math.abs(pullBottomY) > footerHeight && footerState == STATE_PULL_UP) {
			footerState = STATE_RELEASE_LOAD;
			updateFooterView();
			return;
		}
		if (Math.abs(pullBottomY) <= footerHeight && footerState == STATE_RELEASE_LOAD) {
			footerFlipped = true;
			footerState = STATE_PULL_UP;
			updateFooterView();
			return;
		}
	}

	/**
	 *
	 * 请求刷新
	 */
	private void startRefresh() {
		headerState = STATE_REFRESHING;
		updateHeaderView();
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	/**
	 * 更新底部View
	 * 
	 */
	private void updateFooterView() {
		switch (footerState) {
		case STATE_PULL_UP:
			if (footerFlipped) {
				footerArrow.startAnimation(footerArrowRotateDown);
			}
			footerText.setText("上拉加载更多");
			footerProgress.setVisibility(View.INVISIBLE);
			footerArrow.setVisibility(View.VISIBLE);
			break;
		case STATE_RELEASE_LOAD:
			footerProgress.setVisibility(View.INVISIBLE);
			footerArrow.startAnimation(footerArrowRotateUp);
			footerText.setText("松开即可加载");
			break;
		case STATE_LOADING:
			footerArrow.clearAnimation();
			footerArrow.setVisibility(View.INVISIBLE);
			footerText.setText("加载中...");
			footerProgress.setVisibility(View.VISIBLE);
			break;
		case STATE_COMPLETE:
			footerFlipped = false;
			footerArrow.setVisibility(View.VISIBLE);
			footerText.setText("上拉加载更多");
			footerProgress.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 是否可以刷新
	 * 
	 */
	private boolean canRefresh() {
		// Called on every touch event. It returns false while refreshing or banned, so a new
		// pull-down cannot start during a refresh.
		if (headerState == STATE_REFRESHING || pullDownBanned) {
			return false;
		}
		if (adapterView != null) {
			View child = adapterView.getChildAt(0);
			// An AdapterView with no children counts as being at the top.
			if (child == null) {
				return true;
			}
			if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {// 第一个item到顶部
				return true;
			}
			int top = child.getTop();
			int padding = adapterView.getPaddingTop();
			// For example, paddingTop 20 and a first-child top of 26 differ by 6, which is within
			// the 8 px tolerance.
			if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {// 第一个item在顶部padding附近
				return true;
			}
		}
		if (scrollView != null && scrollView.getScrollY() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 是否可以加载更多
	 */
	private boolean canLoadMore() {
		if (footerState == STATE_LOADING || pullUpBanned) {
			return false;
		}
		if (adapterView != null) {
			//scrollY： 如果超出顶部的边界，scrollY是负值；反之如果超出底部的边界，scrollY是正值
			//child.getHeight()： 控件本身所占区域的高
			View bottomChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
			if(bottomChild == null){
				return false;
			}else{
				// The last laid-out child must end within this widget's height and be the
				// adapter's final item, so a short list that fits on screen also qualifies.
				if(bottomChild.getBottom() <= getHeight() &&
						adapterView.getLastVisiblePosition() == adapterView.getCount() - 1){
					return true;
				}
			}
		}
		// For example, content 2000 px tall, widget 800 px and scrollY 1200 give 2000 <= 2000, so
		// the bottom is reached.
		if (scrollView != null && scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getScrollY() + getHeight()) {
			return true;
		}
		return false;
	}

	/**
	 * 释放下拉
	 */
	private void releasePull() {
		int scrollY = getScrollY();
		//下拉刷新
		if (pullState == PULL_REFRESH) {
			// For example, headerHeight 100 and offset -150: the scroll moves by +50 and stops at
			// -100, which keeps the header fully open during the refresh.
			if (Math.abs(scrollY) >= headerHeight) {
				scroller.startScroll(0, scrollY, 0, -(scrollY + headerHeight), 250);
				startRefresh();
			} else {
				View child = adapterView != null ? adapterView.getChildAt(0) : null;
				// A short pull is reset when there is no list, the list is empty or its first
				// child's top is above -10.
				if (child == null
						|| (child != null && child.getTop() > -10)) {
					LogUtils.i("PullToRefreshWidgetOptimize", "recover");
					scroller.startScroll(0, 0, 0, 0, 250);
					headerState = STATE_DONE;
					updateHeaderView();
				}
			}
		}else if(pullState == PULL_LOAD){
			if(Math.abs(scrollY) >= footerHeight){
				// Scrolls from 0 to footerHeight, not from the current offset; computeScroll stops
				// the scroller as soon as a step is positive.
				scroller.startScroll(0, 0, 0, footerHeight, 100);
				startFooterLoading();
			}else{
				scroller.startScroll(0, 0, 0, 0, 250);
				footerState = STATE_COMPLETE;
				updateFooterView();
			}
		}
	}

	/**
	 * 请求加载
	 */
	private void startFooterLoading() {
		footerState = STATE_LOADING;
		updateFooterView();
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * 判断状态
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Screen coordinates, so dy is measured on the same scale across events.
		int curY = (int) ev.getRawY();// 获取初始Y坐标

		int pullDistantY = getScrollY();//获取当前滚动的Y坐标

		// Both checks run before the switch on every event, so they reflect the position before
		// this move is applied.
		boolean shouldRefresh = canRefresh();

		boolean shouldLoadMore = canLoadMore();

		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = curY;
			// Each gesture starts unconsumed, so the content receives the DOWN event.
			pullConsumed = false;
			break;

		case MotionEvent.ACTION_MOVE:
			int dy = curY - lastTouchY; //移动距离
			// Remembers whether the previous move was already a pull, so the content is sent its
			// cancel only on the first consumed move.
			boolean wasConsumed = pullConsumed;

			//先下拉刷新后上拉加载
			if (shouldRefresh && dy > 0 && pullState != PULL_LOAD) {  //可以下拉刷新
				pullState = PULL_REFRESH;
				// Integer division drops small moves: dy 4 gives 0 and dy 12 gives 4, so the view
				// follows the finger at about two fifths of its travel.
				pullDistantY = pullDistantY - dy / 5 * 2;   //移动距离*2/5
				// A negative offset shows the header; once the result reaches 0 or more, the move
				// goes to the content instead.
				if (pullDistantY < 0) {
					pullConsumed = true;
					scrollTo(0, pullDistantY);//获取相对于起始点的偏移量
					updateHeaderState();//更新状态
				} else {
					pullConsumed = false;
				}

			}else if (shouldRefresh && pullState == PULL_REFRESH && pullDistantY != 0 && dy < 0 ) {  //可以下拉刷新
				pullDistantY = pullDistantY - dy / 5 * 2;   //移动距离*2/5
				if (pullDistantY < 0) {
					pullConsumed = true;
					scrollTo(0, pullDistantY);//获取相对于起始点的偏移量
					updateHeaderState();//更新状态
				} else {
					pullConsumed = false;
				}

			}else if (shouldLoadMore && dy < 0 ) {
				pullState = PULL_LOAD;
				pullDistantY = pullDistantY - dy / 5 * 2;
				if (pullDistantY > 0) {
					pullConsumed = true;
					scrollTo(0, pullDistantY);
					updateFooterPull();
				} else {
					pullConsumed = false;
				}
			}else if(shouldLoadMore && pullState == PULL_LOAD && pullDistantY != 0 && dy > 0){

				pullDistantY = pullDistantY - dy / 5 * 2;
				if (pullDistantY > 0) {
					pullConsumed = true;
					scrollTo(0, pullDistantY);
					updateFooterPull();
				} else {
					pullConsumed = false;
				}
			}

			// 刷新中移动手指则结束刷新
			if (Math.abs(dy) > 0 && headerState == STATE_REFRESHING) {
				onRefreshComplete();
			}
			// The content has been receiving this gesture, so it gets one ACTION_CANCEL to drop
			// any press or scroll it began before the pull took over.
			if (pullConsumed && !wasConsumed) { // 开始拉动时取消内容的触摸
				MotionEvent cancelEvent = MotionEvent.obtain(ev);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
				contentView.dispatchTouchEvent(cancelEvent);
				cancelEvent.recycle();
			}
			lastTouchY = curY;
			break;
		case MotionEvent.ACTION_CANCEL:
			// releasePull branches on pullState, so pullState may be reset only after it returns.
			releasePull();
			pullState = NONE;
			break;
		case MotionEvent.ACTION_UP:
			//请求刷新
			releasePull();
			pullState = NONE;
			break;
		}

		// Events during a pull stop here; otherwise the content receives the same event object.
		if (!pullConsumed) {
			contentView.dispatchTouchEvent(ev);
		}
		// Always true: this widget claims every gesture, and its children get events only through
		// the forward above.
		return true;
	}
	
	/**
	 * 根据Scroller更新滚动位置
	 */
	@Override
	public void computeScroll() {
		// While the scroller runs, its current Y becomes this view's offset, and onScrollChanged
		// is called by hand whenever the offset moved.
		if (scroller.computeScrollOffset()) {
			int scrollY = getScrollY();
			int currY = scroller.getCurrY();
			scrollTo(0, currY);
			if (scrollY != currY) {
				onScrollChanged(0, currY, 0, scrollY);
			}
			// Any positive step stops the scroller, so a footer scroll halts at the position of
			// its first step.
			if (currY > 0) {
				scroller.abortAnimation();
			}
		}
	}


	public IMPullToRefreshWidgetOptimize(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public IMPullToRefreshWidgetOptimize(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// The footer is not created here; it is added in onFinishInflate, after the XML children,
		// so it ends up last.
		scroller = new Scroller(context);
		// Rotates the header arrow from 0 to -180 degrees about its centre; fillAfter holds the
		// end angle.
		arrowRotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
		        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowRotateUp.setInterpolator(new LinearInterpolator());
		arrowRotateUp.setDuration(250);
		arrowRotateUp.setFillAfter(true);

		arrowRotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
		        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowRotateDown.setInterpolator(new LinearInterpolator());
		arrowRotateDown.setDuration(250);
		arrowRotateDown.setFillAfter(true);
		
		// The footer arrow turns the other way, from 0 to 180 degrees and back.
		footerArrowRotateUp = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		footerArrowRotateUp.setInterpolator(new LinearInterpolator());
		footerArrowRotateUp.setDuration(250);
		footerArrowRotateUp.setFillAfter(true);
		
		footerArrowRotateDown = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		footerArrowRotateDown.setInterpolator(new LinearInterpolator());
		footerArrowRotateDown.setDuration(250);
		footerArrowRotateDown.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		// initHeader runs during construction, so the header is added before any inflated children
		// and sits at index 0.
		initHeader();
	}

	private void initFooter() {

		footerView = inflater.inflate(R.layout.refresh_layout_footer_weibo, this, false);

		footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);

		measureView(footerView);
		// Measured before layout so that its height is known for the layout params and the pull
		// thresholds.
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        footerHeight);
		addView(footerView, params);

	}

	private int headerHeight, footerHeight;
	private Context context;
	private LayoutInflater inflater;

	private void initHeader() {
		headerView = inflater.inflate(R.layout.perfect_refresh_layout, this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.iv_arrow);
		headerText = (TextView) headerView.findViewById(R.id.tv_state);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.progressBar);
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        headerHeight);
		// A negative top margin equal to its own height puts the header just above the visible
		// area; a negative scroll offset then reveals it.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		// A fixed positive layout height is measured EXACTLY; MATCH_PARENT, WRAP_CONTENT and 0
		// fall back to UNSPECIFIED, which yields the content's own height.
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	/**
	 * 加载View完成
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is added first so that the child count checked next includes it.
		initFooter();
		findContentView();
	}

	/**
	 * 初始化contentView
	 */
	private void findContentView() {
		int childCount = getChildCount();
		// The header and footer make up two of the children, so fewer than 3 means the layout
		// supplied no content view.
		if (childCount < 3) {
			throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// If several children match, the last of each type wins, and an AdapterView takes
			// precedence over a ScrollView.
			if (child instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) child;
			}
			if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}
		}
		if (adapterView != null) {
			contentView = adapterView;
		} else {
			contentView = scrollView;
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * 禁止下拉刷新
	 * 
	 */
	public void banPullDownRefresh(boolean banned) {
		// Repeated calls with the same value do nothing.
		if (this.pullDownBanned == banned) {
			return;
		}
		this.pullDownBanned = banned;
		if (banned) {
			// Banning first closes any open header, then hides it; banPullUpRefresh does the same
			// with the footer.
			onRefreshComplete();
			headerView.setVisibility(GONE);
		} else {
			headerView.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * 禁止加载更多
	 * 
	 */
	public void banPullUpRefresh(boolean banned) {
		if (this.pullUpBanned == banned) {
			return;
		}
		this.pullUpBanned = banned;
		if (banned) {
			onFooterRefreshComplete();
			footerView.setVisibility(GONE);  //不显示loadmore
		} else {
			footerView.setVisibility(VISIBLE);
		}

	}


}
