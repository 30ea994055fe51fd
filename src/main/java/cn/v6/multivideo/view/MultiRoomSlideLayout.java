/*
 * Lets a vertical swipe drag a full-screen content view together with a top view parked one screen
 * above it and a bottom view parked one screen below, then animates either to a full switch or
 * back to rest. create() must run first, because it makes the scroller and the down-point array
 * that the touch code reads. onInterceptTouchEvent records the down point and claims the gesture
 * once the movement is mostly vertical in an enabled direction. onTouchEvent moves all three views
 * with the finger and starts the scroller on release. computeScroll replays the scroller and, once
 * it stops, reports through the callback and resets dragStatus to NONE.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

public class MultiRoomSlideLayout extends RelativeLayout {

    private View contentView;
    private View topView;
    private View bottomView;
    private RoomSlideCallback callback;
    /**
     * 控制上下滑动是否相互连通 false 表示从顶部无法下滑到中间部分
     */
    private boolean enableSlideTop;

    /**
     * 控制上下滑动是否相互连通 false 表示从底部无法上滑到中间部分
     */
    private boolean enableSlideBottom;

    private int viewWidth;
    private int viewHeight;

    private VelocityTracker velocityTracker;

    /**
     * NONE while idle. It becomes FROM_TOP or FROM_BOTTOM once a drag passes its start distance,
     * and it goes back to NONE only in computeScroll after the settle animation ends.
     */
    private DragStatus dragStatus = DragStatus.NONE;
    private OverScroller scroller;

    /**
     * Set on release from the fling check for the active direction, so computeScroll can report a
     * switch even when the drag fell short of switchDistance.
     */
    private boolean flinging = false;
    /**
     * Vertical velocity in pixels per second, positive downward and capped at maxFlingVelocity.
     */
    private float yVelocity;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Stays true from the first qualifying move until the next ACTION_DOWN, so the rest of the
     * gesture keeps being intercepted.
     */
    private boolean intercepting = false;
    private int lastTouchY;
    /**
     * True while ACTION_MOVE events arrive. computeScroll checks it so that redraws caused by the
     * finger-driven offsets do not end the drag mid-gesture.
     */
    private boolean pointerMoved;
    /**
     * Checked by both intercept and touch handling. It is false by default, so setEnable(true) is
     * needed before any drag can happen.
     */
    private boolean enabled;

    //是否需要刷新到布局初始位置
    private boolean needsRefresh = false;

    /**
     * Linear interpolation, so the settle animation moves at a constant speed.
     */
    private Interpolator interpolator = new Interpolator()  {
        @Override
        public float getInterpolation(float v) {
            return v;
        }
    };

    public MultiRoomSlideLayout(Context context) {
        super(context);
        initFlingVelocity(context);
    }

    private void initFlingVelocity(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * Adds the event and recomputes velocity over a 1000 ms unit, which puts yVelocity in pixels
     * per second.
     */
    private void updateVelocity(MotionEvent ev) {
        trackVelocity(ev);
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            yVelocity = velocityTracker.getYVelocity();
        }
    }

    /**
     * Upward motion has a negative Y velocity, so the sign is flipped before comparing it with the
     * platform minimum fling speed.
     */
    private boolean isFlingUp() {
        return -yVelocity > minFlingVelocity;
    }

    private boolean isFlingDown() {
        return yVelocity > minFlingVelocity;
    }

    private boolean isAnySlideEnabled() {
        return enableSlideBottom || enableSlideTop;
    }

    public MultiRoomSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlingVelocity(context);
    }

    public MultiRoomSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFlingVelocity(context);
    }

    private boolean isSlidingVertical() {
        return dragStatus == DragStatus.FROM_TOP || dragStatus == DragStatus.FROM_BOTTOM;
    }

    private boolean isEdgeDragActive() {
        return isSlidingVertical();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Runs on each draw pass. While a vertical drag is settling and the scroller still has frames,
     * it moves the views to the scroller's position. Otherwise, unless a finger is still moving,
     * it finishes the drag.
     */
    @Override
    public void computeScroll() {
        logScroll("computeScroll isSlideVertical():" + isSlidingVertical() + " t: " + Thread.currentThread());
        //平滑滚动时的处理
        if (isSlidingVertical() && scroller.computeScrollOffset() && bottomView != null) {
            logScroll("computeScroll 1 " );
            // Each delta is the scroller Y minus the content top, so contentView must be shifted
            // last; moving it first would make the top and bottom deltas zero. Example: currY 800
            // with content top 500 moves all three views down by 300.
            ViewCompat.offsetTopAndBottom(topView, scroller.getCurrY() - contentView.getTop());
            ViewCompat.offsetTopAndBottom(bottomView, scroller.getCurrY() - contentView.getTop());
            ViewCompat.offsetTopAndBottom(contentView, scroller.getCurrY() - contentView.getTop());
            // Requests another frame so computeScroll keeps stepping until the scroller finishes.
            invalidate();
        } else {
            //惯性速度归零，防止触发其他会影响布局的点
            logScroll("computeScroll 2 mIsPointerMove: " + pointerMoved);
            if (pointerMoved) return;
            // Reports the end only when the drag covered switchDistance in its direction or was a
            // fling, which is the same test ACTION_UP used to pick a full switch. A FROM_TOP drag
            // with enableSlideTop false bounced back and is not reported.
            if ((dragStatus == DragStatus.FROM_BOTTOM || dragStatus == DragStatus.FROM_TOP) &&
                    ((dragStatus == DragStatus.FROM_TOP ? lastTouchY - downPosition[1] : downPosition[1] - lastTouchY) > switchDistance || flinging) && bottomView != null) {
                yVelocity = 0;
                if (callback != null) {
                    logScroll("computeScroll mCurrentDrag: " + dragStatus);
                    if (dragStatus == DragStatus.FROM_TOP && !enableSlideTop) {
                        logLayout("computeScroll 顶部了，不能向下滑了");
                    } else {
                        callback.edgeDragEnd(dragStatus);
                    }
                }
            }
            // Clearing the status here lets resetContentPosition and later onLayout calls put
            // contentView back at 0.
            dragStatus = DragStatus.NONE;
            resetContentPosition();
        }
    }

    /**
     * Applies the layout request queued on release once. Then, if no drag is active and
     * contentView was left offset, it snaps contentView back to the top.
     */
    private void resetContentPosition() {
        if (needsRefresh) {
            logLayout("forceRefresh requestLayout()");
            requestLayout();
            needsRefresh = false;
        }

        if (dragStatus != DragStatus.NONE){
            return;
        }
        if (contentView != null && contentView.getTop() != 0) {
            //把内容视图恢复到初始位置
            logLayout("resetContent");
            contentView.layout(0, 0, viewWidth, viewHeight);
        }
    }

    /**
     * 按下点的坐标，-1 表示无效
     */
    private int[] downPosition;

    /**
     * Must be called before touch events or a settle reach this view, because the scroller and
     * downPosition are created only here.
     */
    public void create(View contentView, View topView, View bottomView, RoomSlideCallback callback) {
        scroller = new OverScroller(getContext(), interpolator);
        this.contentView = contentView;
        this.topView = topView;
        this.bottomView = bottomView;
        this.callback = callback;
        downPosition = new int[2];
    }

    public DragStatus getDragStatus() {
        return dragStatus;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is never intercepted, so children still receive taps. The point is kept as
        // the origin for every later direction test.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepting = false;
                downPosition[0] = (int) ev.getX();
                downPosition[1] = (int) ev.getY();
                //记录down的点后，不立即拦截点击事件
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //恢复初始值,防止intercep 和touch意外不一致
                downPosition[0] = -1;
                downPosition[1] = -1;
                break;
            default:
                break;
        }
        if (enabled && (intercepting || canStartBottomDrag((int) ev.getX(), (int) ev.getY())
                || canStartTopDrag((int) ev.getX(), (int) ev.getY()))) {
            //是否在滑动的边缘部分（顶部或者底部）
            intercepting = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    //滑动需要的最小距离，像素级别
    private int minDragDistance;
    /**
     * 超过这个距离，就切换显示
     */
    private int switchDistance;

    /**
     * Width and height are taken from the right and bottom edges. The drag thresholds scale with
     * height: a height of 1920 gives minDragDistance 64 and switchDistance 480.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        logLayout("onLayout");
        viewHeight = b;
        viewWidth = r;
        minDragDistance = (b - t) / 30;
        switchDistance = (b - t) / 4;
        //防止在上滑的时候，重新执行onLayout导致，滑动滚动的时候，被next 内容替换进行重新布局，所以做了以下判断
        if (contentView != null && !isEdgeDragActive()) {
            logLayout("mContentView onLayout");
            contentView.layout(0, 0, viewWidth, viewHeight);
        }
    }

    /**
     * Consumes every event while sliding is allowed. Moves start or continue a drag, a release
     * picks the settle target, and other actions only clear pointerMoved.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isAnySlideEnabled() || !enabled) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            trackVelocity(event);
        }

        int evX = (int) event.getX();
        int evY = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            updateVelocity(event);
            pointerMoved = true;
            if (dragStatus == DragStatus.NONE) {
                // An upward drag needs only half the start distance, for example 32 px at height
                // 1920, while a downward drag needs the full 64 px.
                if (canStartBottomDrag(evX, evY)) {
                    // The side views are positioned before the threshold check so they are already
                    // in place for the first offset.
                    layoutSideViews(true);
                    if (Math.abs(evY - downPosition[1]) >= (minDragDistance / 2) && bottomView != null) {
                        topView.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                        dragStatus = DragStatus.FROM_BOTTOM;
                        if (callback != null) {
                            callback.edgeDragStart(dragStatus);
                        }
                    }
                } else if (canStartTopDrag(evX, evY)) {
                    layoutSideViews(false);
                    if (Math.abs(evY - downPosition[1]) >= minDragDistance && bottomView != null) {
                        topView.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                        dragStatus = DragStatus.FROM_TOP;
                        if (callback != null) {
                            callback.edgeDragStart(dragStatus);
                        }
                    }
                }
            } else if (dragStatus == DragStatus.FROM_TOP || dragStatus == DragStatus.FROM_BOTTOM) {
                //矫正位移差值,如果mContentView位移了
                if(topView !=null){
                    // All three views move by the same per-event delta, so they stay stacked one
                    // screen apart.
                    ViewCompat.offsetTopAndBottom(topView,evY-lastTouchY);
                }
                if(bottomView !=null){
                    ViewCompat.offsetTopAndBottom(bottomView,evY-lastTouchY);
                }
                if(contentView !=null){
                    ViewCompat.offsetTopAndBottom(contentView,evY-lastTouchY);
                }
            }

            //防止连续上下拉，需要判断当前位置，如果无法继续顶部滑，则不执行
            if (dragStatus == DragStatus.FROM_TOP && canStartBottomDrag(evX, evY) && enableSlideTop) {
                //切换拖动方向
                dragStatus = DragStatus.FROM_BOTTOM;
                logAction("change mCurrentDrag: DRAG_VER_TOP --> DRAG_VER_BOTTOM");
            }

            // Direction is measured from the down point, not from the last point, so the drag
            // flips only after the finger crosses back past where it started. The flip decides
            // which branch and threshold apply on release.
            if (dragStatus == DragStatus.FROM_BOTTOM && isMovingDown(evX, evY)) {
                //切换拖动方向
                dragStatus = DragStatus.FROM_TOP;
                logAction("change mCurrentDrag: DRAG_VER_BOTTOM --> DRAG_VER_TOP");
            }

            //更新当前点击中的最后值
            lastTouchY = evY;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pointerMoved = false;
            int startScrollY = 0;
            int dy = 0;
            int duration = 0;
            // Only an active drag is settled. A release before the start distance only notifies
            // the callback and drops the tracker.
            if (isSlidingVertical()) {
                boolean flingDown = false;
                boolean flingUp = false;
                if (dragStatus == DragStatus.FROM_TOP && bottomView != null) {
                    flingDown = isFlingDown();
                    flinging = flingDown;
                    //下拉
                    if (lastTouchY - downPosition[1] > switchDistance || flingDown) {
                        //跳入到第二个窗口
                        startScrollY = contentView.getTop();
                        // Content ends at viewHeight so topView fills the screen. Example: top 500
                        // at height 1920 gives dy 1420 over 200 ms. Under 480 px without a fling,
                        // dy -500 returns the content to 0 in 100 ms.
                        dy = viewHeight - startScrollY;
                        duration = 200;
                    } else {
                        //回退到第一个窗口
                        startScrollY = contentView.getTop();
                        dy = -startScrollY;
                        duration = 100;
                    }

                    // With enableSlideTop false, a FROM_TOP drag, which can still be reached by
                    // flipping from FROM_BOTTOM, always bounces back and overrides the choice
                    // above.
                    if (dragStatus == DragStatus.FROM_TOP && !enableSlideTop) {
                        startScrollY = contentView.getTop();
                        dy = -startScrollY;
                        duration = 100;
                        logLayout("顶部了，应该回弹了 contentDy：" + dy);
                    }
                } else if (dragStatus == DragStatus.FROM_BOTTOM && bottomView != null) {
                    flingUp = isFlingUp();
                    flinging = flingUp;
                    //上拉
                    if (downPosition[1] - lastTouchY > switchDistance || flingUp) {
                        //跳入到第二个窗口
                        startScrollY = contentView.getTop();
                        // Content ends at -viewHeight so bottomView fills the screen. Example: top
                        // -600 at height 1920 gives dy -1320.
                        dy = -startScrollY - viewHeight;
                        duration = 200;
                    } else {
                        startScrollY = contentView.getTop();
                        //回退到第一个窗口
                        dy = -startScrollY;
                        duration = 100;
                    }
                }
                // Queues a single requestLayout that runs once the animation finishes.
                needsRefresh = true;

                if(contentView != null){
                    // Starts from the current content top, so the scroller's Y matches
                    // contentView.getTop() frame by frame.
                    scroller.startScroll(0, contentView.getTop(), 0, dy, duration);
                }
                invalidate();
            }

            if (callback != null) {
                // Sent with NONE on every release or cancel, whether or not a drag started.
                callback.edgeDragStart(DragStatus.NONE);
            }
            //回收速度
            recycleVelocityTracker();

        } else {
            pointerMoved = false;
        }
        logAction("onTouchEvent return true");
        return true;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setEnableSlideBottom(boolean enable) {
        enableSlideBottom = enable;
    }

    public void setEnableSlideTop(boolean enable) {
        enableSlideTop = enable;
    }

    /**
     * True when the finger is above the down point, sliding to the bottom is enabled, and the move
     * is steep. Integer division means dy must be at least twice dx: dx 10 with dy 19 gives 1 and
     * fails, while dy 20 gives 2 and passes. A move with dx 0 fails instead of dividing by zero.
     */
    private boolean canStartBottomDrag(int x, int y) {
        return downPosition[1] != -1
                && y - downPosition[1] < 0
                && enableSlideBottom
                && (Math.abs(x - downPosition[0]) != 0
                && (Math.abs(y - downPosition[1]) / Math.abs(x - downPosition[0]) > 1));
    }

    /**
     * The same steepness test as the drag checks, applied to movement below the down point, with
     * no enable flag.
     */
    private boolean isMovingDown(int x, int y) {
        return downPosition[1] != -1
                && (y - downPosition[1] > 0
                && (Math.abs(x - downPosition[0]) != 0
                && (Math.abs(y - downPosition[1]) / Math.abs(x - downPosition[0]) > 1)));
    }

    /**
     * Mirror of canStartBottomDrag for movement below the down point, gated by enableSlideTop.
     */
    private boolean canStartTopDrag(int x, int y) {
        return downPosition[1] != -1
                && (y - downPosition[1] > 0
                && enableSlideTop
                && (Math.abs(x - downPosition[0]) != 0
                && (Math.abs(y - downPosition[1]) / Math.abs(x - downPosition[0]) > 1)));
    }

    /**
     * Parks topView in the band one screen above the visible area and bottomView one screen below
     * it, the same way for both directions.
     */
    private void layoutSideViews(boolean dragBottom) {
        if (contentView == null) {
            return;
        }
        topView.layout(0, -viewHeight, viewWidth, 0);
        bottomView.layout(0, viewHeight, viewWidth, viewHeight * 2);
    }

    /**
     * edgeDragStart receives the status when a drag begins and NONE on each release. edgeDragEnd
     * receives the status when a settle that counted as a switch finishes.
     */
    public interface RoomSlideCallback {
        void edgeDragStart(DragStatus dragStatus);

        void edgeDragEnd(DragStatus dragStatus);
    }

    public enum DragStatus {
        NONE,
        FROM_TOP,
        FROM_BOTTOM,
    }

    private void logScroll(String msg) {
    }

    private void logLayout(String msg) {
    }

    private void logAction(String msg) {
    }
}
