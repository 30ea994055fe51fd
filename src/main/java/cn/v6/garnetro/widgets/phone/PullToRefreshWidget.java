/*
 * A vertical LinearLayout that keeps an inflated header hidden above its top with a negative
 * margin, and scrolls itself to a negative scrollY to reveal it when the contained AdapterView or
 * ScrollView is at its top and the user drags down. dispatchTouchEvent turns drags into scrollTo
 * calls and state changes, onTouchRelease and onRefreshComplete start Scroller animations, and
 * computeScroll applies them frame by frame. The int state (1 pull, 2 release, 3 refreshing, 4
 * finished) drives the header's text, arrow and progress bar through updateHeaderView. The content
 * view is located only in onFinishInflate, and the header stays out until the caller calls
 * onRefreshComplete.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 下拉刷新控件，内部需包含一个AdapterView或ScrollView
 */
public class PullToRefreshWidget extends LinearLayout {
	private Context context;

	private ImageView arrowImageView;
	private TextView stateTextView;
	private ProgressBar progressBar;

	/**
	 * Values match the cases of updateHeaderView: 1 pull to refresh, 2 release to refresh, 3
	 * refreshing, 4 finished; 3 blocks further pulling in isAtTop.
	 */
	private int state = 1; // 当前状态
	private boolean isBouncingBack = false; // 用于判断是否由松开刷新状态回到下拉状态，
											// 如果是则要加上旋转动画
	private boolean isPulling = false; // 用于判断是否进入下拉滑动状态

	/**
	 * Measured once in initHeaderView; it is both the hidden margin and the distance that
	 * separates state 1 from state 2.
	 */
	private int headerHeight; // 下拉头部View的高度
	private int lastY; // 滑动事件的坐标,这里只处理竖直方向的滑动
	private View headerView;
	private ViewGroup touchTarget; // 当前处理分发事件的View（ListView或ScrollView）
	private AdapterView<?> adapterView; // 当前的ListView（或GridView）
	private ScrollView scrollView; // 当前的ScrollView

	private LayoutInflater inflater;
	private RotateAnimation flipAnimation, reverseFlipAnimation; // 两个不同的箭头动画
	private Scroller scroller; // Scroll滚动
	private OnRefreshListener refreshListener; // 刷新事件接口

	public PullToRefreshWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public PullToRefreshWidget(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * 初始化头部
	 */
	private void initHeaderView() {
		// Inflated with attachToRoot false so that addView below can attach it with its own height
		// and negative margin.
		headerView = inflater.inflate(R.layout.perfect_refresh_layout, this,
				false);

		arrowImageView = (ImageView) headerView.findViewById(R.id.iv_arrow);
		stateTextView = (TextView) headerView.findViewById(R.id.tv_state);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);

		// Measured by hand because no layout pass has run yet, so getHeight would still be 0.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// With this margin, scrolling the layout to -headerHeight shows the header exactly in
		// full.
		lp.topMargin = -headerHeight; // 一开始headerView是隐藏在父布局最上边的
		addView(headerView, lp);// 添加在头部
	}

	/**
	 * 触摸事件放开时要做的处理
	 */
	private void onTouchRelease() {
		int scrollY = getScrollY();
		// scrollY is negative while pulled; e.g. with headerHeight 120 and scrollY -150, the
		// header is fully shown and startScroll's dy is -(120 - 150) = 30, ending at -120.
		if (Math.abs(scrollY) >= headerHeight) { // 如果放开时头部已完全显示，则刷新
			scroller.startScroll(0, scrollY, 0, -(headerHeight + scrollY), 250);// 刷新时，headerView滚动到刚好完全显示的位置
			// Avoids firing the listener again when already refreshing, e.g. a release after
			// showRefreshing.
			if (state != 3) {
				triggerRefresh();
			}
		} else {// 未刷新，回弹
			scroller.startScroll(0, scrollY, 0, -scrollY, 250);
			state = 4;
			updateHeaderView();
		}
		invalidate(); // 会调用到computeScroll
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Scroller only computes positions over time; computeScroll reads them and applies
		// scrollTo.
		scroller = new Scroller(context);

		// 两个不同类型旋转动画，实现箭头翻转动画效果
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator()); // 匀速旋转
		flipAnimation.setDuration(250);
		// Fill-after keeps the arrow in its rotated position after the 250 ms animation instead of
		// snapping back.
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		initHeaderView();
	}

	/**
	 * 自定义布局需要自己找到子View.这里用到了ViewGroup遍历子View
	 */
	private void findChildViews() {
		int count = getChildCount();

		// The header added in the constructor is already child 0, so fewer than 2 children means
		// the layout holds no content view.
		if (count < 2) {
			throw new IllegalArgumentException(
					"this layout must contain 2 child views,and AdapterView or ScrollView must in the second position!");
		}

		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) { // 如果是ListView
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) { // 如果是ScrollView
				scrollView = (ScrollView) view;
			}
		}

		// 有ListView时由ListView处理事件，否则交给ScrollView
		if (adapterView != null) {
			touchTarget = adapterView;
		} else {
			touchTarget = scrollView;
		}

		// 如果即没有ListView也没有ScrollView
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * 判断是否滚动到顶部
	 * 
	 * @return
	 */
	private boolean isAtTop() {
		// 正在刷新时不支持下拉
		if (state == 3) {
			return false;
		}
		if (adapterView != null) {
			View child = adapterView.getChildAt(0);
			// 没有子项时视为在顶部
			if (child == null) {
				return true;
			} else if (adapterView.getFirstVisiblePosition() == 0
					&& child.getTop() == 0) {
				return true;
			} else {
				// Tolerance for list padding: e.g. paddingTop 10 and first child top 14 give a
				// difference of 4, which is within 8, so the list counts as at its top.
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				if (adapterView.getFirstVisiblePosition() == 0
						&& Math.abs(top - padding) <= 8) {
					return true;
				}
			}
		}
		if (scrollView != null) {// 如果是scrollview
			if (scrollView.getScrollY() == 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 触发刷新事件
	 */
	private void triggerRefresh() {
		// State is set before the callback so a listener that calls onRefreshComplete at once
		// leaves state 4, not 3.
		state = 3;// 记录当前状态为正在刷新中
		updateHeaderView();
		if (refreshListener != null) {
			refreshListener.onRefresh(this); // 需要调用使用控件的地方实现
		}
	}

	/**
	 * 根据当前状态更新HeaderView
	 */
	private void updateHeaderView() {
		switch (state) {
		case 1: // 下拉刷新
			stateTextView.setText("下拉可以刷新");
			progressBar.setVisibility(View.INVISIBLE);
			arrowImageView.setVisibility(View.VISIBLE);
			// Only a step back from state 2 plays the reverse flip; a fresh pull from state 4
			// leaves the arrow as is.
			if (isBouncingBack) { // 如果当前是从向上的箭头状态回退过来的（state从2变到1）
				arrowImageView.startAnimation(reverseFlipAnimation);
			}
			Log.e("-----", "下拉可以刷新");
			break;
		case 2: // 松开后刷新
			stateTextView.setText("松开即可刷新");
			progressBar.setVisibility(View.INVISIBLE);
			arrowImageView.startAnimation(flipAnimation); // 实现箭头向上动画效果
			Log.e("-----", "松开即可刷新");
			break;
		case 3: // 加载中...
			stateTextView.setText("加载中...");
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation(); // 要先清除当前动画才可隐藏
			arrowImageView.setVisibility(View.INVISIBLE);
			Log.e("-----", "加载中...");
			break;
		case 4: // 完成刷新
			// The arrow's visibility is not changed here, so after a refresh it stays hidden until
			// state 1 makes it visible again.
			isBouncingBack = false;
			stateTextView.setText("下拉可以刷新");
			progressBar.setVisibility(View.INVISIBLE);
			Log.e("-----", "下拉可以刷新2");
			break;
		}
	}

	/**
	 * 根据当前的滚动值来更新状态
	 */
	private void updateStateByScroll() {
		int scrollY = getScrollY(); // scrollY相当于手指滑动的距离
		// Transitions: 4→1 while within headerHeight, 1→2 once beyond it, 2→1 when pulled back;
		// state 3 is never changed here.
		if (Math.abs(scrollY) <= headerHeight && state == 4) { // 如果头部未完全显示，则为下拉刷新
			state = 1;
			updateHeaderView();

		} else if (Math.abs(scrollY) > headerHeight && state == 1) { // 如果头部已完全显示，则为松开后刷新
			state = 2;
			updateHeaderView();

		} else if (Math.abs(scrollY) <= headerHeight && state == 2) {// 如果从松开刷新状态回退,state从2变到1
			state = 1;
			isBouncingBack = true;
			updateHeaderView();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {// 返回true表示动画未结束.
			int oldY = getScrollY();// 旧的scrollY
			int y = scroller.getCurrY();// 新的scrollY ,也表示头部HeaderView应该滚动的距离

			scrollTo(0, y);// 滚到相应的位置
			// scrollTo is done directly, so listeners are told of the change by calling
			// onScrollChanged with the old and new Y.
			if (oldY != y) {// 手动通知滚动变化
				onScrollChanged(0, y, 0, oldY);
			}
			// 越过初始位置向上滚动时停止
			if (y > 0) {
				scroller.abortAnimation();
			}
			postInvalidate();// 继续刷新直到滚动结束

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Screen coordinate, compared with lastY from the previous event to get each move's delta.
		int y = (int) event.getRawY();
		int scrollY = getScrollY();

		boolean atTop = isAtTop(); // 先判断当前是否已经滚动到最顶部
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			lastY = y; // 按下的y坐标
			isPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int yOffset = y - lastY; // 滑动y偏移量
			if (atTop && Math.abs(yOffset) > 0) { // 列表已滚动到最顶部
				// Damping by integer division: a 12 px move gives (12/5)*2 = 4 px of scroll, and
				// moves under 5 px give 0.
				int newScrollY = scrollY - (yOffset / 5) * 2;// 滑动系数减少，相当于滑动阻力增大
				if (newScrollY < 0) { // 仅当ScrollY小于0时（只下滑）才开始更新HeaderView的状态
					if (!isPulling) { // 开始下拉时取消子控件的触摸
						// Sent once when a pull starts so the child ends its own gesture instead
						// of also scrolling or staying pressed.
						MotionEvent cancelEvent = MotionEvent.obtain(event);
						cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
						touchTarget.dispatchTouchEvent(cancelEvent);
						cancelEvent.recycle();
					}
					isPulling = true;
					scrollTo(0, newScrollY);
					updateStateByScroll(); // 更新状态
				} else { // 当往上滑动ScrollY已经大于0的时候，就不要再移动了
					isPulling = false;
					scrollTo(0, 0);
				}
			}
			// 加载中时再次滑动则结束刷新
			if (state == 3 && Math.abs(yOffset) > 0)
				this.onRefreshComplete();
			lastY = y;// 更新lastY
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onTouchRelease();
			break;
		}

		// 下拉时子控件（即ListView，ScrollView等）不处理事件
		if (isPulling) {
			return true;
		} else {
			touchTarget.dispatchTouchEvent(event);
		}
		return true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views are only known here, after inflation from XML has added them behind the
		// header.
		findChildViews();
	}

	/**
	 * 刷新完毕
	 */
	public void onRefreshComplete() {
		int scrollY = getScrollY(); // 获得当前HeaderView的位置
		// Animates from the current scrollY back to 0 over 250 ms.
		scroller.startScroll(0, scrollY, 0, -scrollY, 250);// 在250毫秒内上升到初始位置
		invalidate(); // 会调用到computeScroll
		// State 4 lets the next pull start at state 1 through updateStateByScroll.
		state = 4;
		updateHeaderView();
	}

	/**
	 * 设置刷新事件监听
	 * 
	 * @param refreshListener
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 刷新事件接口
	 */
	public interface OnRefreshListener {
		/**
		 * 刷新回调
		 */
		public void onRefresh(PullToRefreshWidget view);
	}

	/**
	 * 手动触发刷新
	 */
	public void showRefreshing() {
		// Does not call the listener, and the scroll starts from 0, not from the current scrollY.
		state = 3;
		updateHeaderView();
		// 在100毫秒内滚动到头部完全显示的位置
		scroller.startScroll(0, 0, 0, -headerHeight, 100);
		invalidate();
	}

	/**
	 * 测量指定View的尺寸
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0; only the measured height is used
		// afterwards.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed height is measured exactly; otherwise UNSPECIFIED lets a wrap_content header
		// take its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
