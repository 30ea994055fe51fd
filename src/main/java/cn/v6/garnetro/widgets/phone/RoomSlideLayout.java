/*
 * Lets the user drag a content view up or down to reveal a bottom or top panel. Past a threshold,
 * or on a fling, the slide is carried through to the edge and reported. create() must run before
 * any touch arrives, because it supplies the three views, the callback, the scroller and the
 * downPosition array that onInterceptTouchEvent writes. onInterceptTouchEvent records the down
 * point and claims mostly vertical moves. onTouchEvent then moves all three views with
 * offsetTopAndBottom and, on release, starts an OverScroller animation. computeScroll plays that
 * animation frame by frame, then fires edgeDragEnd and resets. dragStatus is the state these steps
 * share.
 */
package cn.v6.garnetro.widgets.phone;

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

public class RoomSlideLayout extends RelativeLayout {
    private DragStatus dragStatus = DragStatus.NONE; // 当前 layout处于哪种滑动状态

    /**
     * While y holds the -1 sentinel, every swipe test below returns false until the next DOWN.
     */
    private int[] downPosition; //1.ACTION_DOWN时，记录位置  2.up或cancel时重置-1   3. return 时返回
    private RoomSlideCallback callback;  // 边缘滑动监听

    /**
     * Set on release from the velocity test and read later in computeScroll, so a fast flick
     * counts as passing the threshold.
     */
    private boolean isFling = false; //是否快速滑动异常
    private OverScroller scroller;
    /**
     * Identity interpolation makes the settle animation move at a constant speed.
     */
    private Interpolator interpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    };

    private boolean isIntercepting = false; //记录是否已经在Touch中进行拦截,拦截后下面的touch事件会收不到.
    /**
     * Set when a release starts the settle animation; resetPosition consumes it once the animation
     * is over.
     */
    private boolean needRequestLayout = false; //确认是否要requestLayout

    /**
     * Set on each MOVE and cleared on UP, CANCEL or any other action. While it is set,
     * computeScroll skips the end-of-drag handling.
     */
    private boolean isPointerMoved;//用于判断手势是否开始移动

    private boolean enableSlideTop; //是否允许顶部下拉
    private boolean enableSlideBottom; //是否允许底部上拉
    private boolean enabled;   //是否启用滑动

    /**
     * Recomputed in onLayout as height/30 and height/4. For a 1920px-tall layout this gives 64px
     * and 480px.
     */
    private int minDragDistance; //最小的滑动距离
    private int slideThreshold; //松手后决定是否滑倒顶部或底部
    /**
     * y of the previous MOVE. It drives the per-move offset, and at release it stands for where
     * the finger ended.
     */
    private int lastY;// 上一次滚动到的点

	private int width;
	private int height;

    private int minFlingVelocity; //快速滑动的最小速度，超过这个速度就必须要滚动到顶部或底部
    private int maxFlingVelocity;

    private VelocityTracker velocityTracker;
    /**
     * Pixels per second, positive downward and clamped to maxFlingVelocity.
     */
    private float yVelocity;

    private View topView;
    private View bottomView;
    private View contentView;



    /**
     * Both topView and bottomView are laid out and shown during a drag without null checks, so
     * callers pass all three views.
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


    public RoomSlideLayout(Context context) {
        super(context);
        init(context);
    }


    public RoomSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Both limits come from ViewConfiguration already scaled for screen density.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // DOWN is never intercepted, so children still receive the gesture until a vertical
            // swipe is recognized.
            case MotionEvent.ACTION_DOWN:
                isIntercepting = false;
                downPosition[0] = (int) event.getX();
                downPosition[1] = (int) event.getY();
                return false;

            case MotionEvent.ACTION_CANCEL:
            // UP and CANCEL fall through to the check below. The swipe tests then fail on the -1
            // sentinel, but a gesture already intercepted stays intercepted.
            case MotionEvent.ACTION_UP:
                downPosition[0] = -1;
                downPosition[1] = -1;

        }

        // Once isIntercepting is set it stays true until the next DOWN, so the rest of the gesture
        // goes to onTouchEvent.
        if (enabled && (isIntercepting || isSwipingUp((int) event.getX(), (int) event.getY())
                || canSlideDownFromTop((int) event.getX(), (int) event.getY()))) {
            isIntercepting = true;
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        logLayout("onLayout");
        width = r - l;
        height = b - t;
        minDragDistance = (b - t) / 30;
        slideThreshold = (b - t) / 4;
        // During a drag the views sit at offsets set by offsetTopAndBottom. A layout pass here
        // would snap content back to 0, so it is skipped.
        if (contentView == null || isDragging()) {
            return; // 不能在滑动中直接layout
        }
        logLayout("mContentView onLayout");
        contentView.layout(0, 0, width, height); //传统一点
    }

    private void updateVelocity(MotionEvent event) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
            // 1000 asks for velocity in pixels per second, capped at the fling maximum.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            yVelocity = velocityTracker.getYVelocity();
        }
    }


    private void resetPosition() {
        //处理requestLayout
        if (needRequestLayout) {
            logLayout("forceRefresh requestLayout()");
            requestLayout();
            needRequestLayout = false;
        }

        // Mid-drag the views are moved only by offsets. The full re-layout waits until
        // computeScroll sets the status to NONE.
        if (dragStatus != DragStatus.NONE) {
            return; // 滑动时，不自行全reset layout，只 offsetTopAndBottom
        }

        if (contentView != null && contentView.getTop() != 0) {
            logLayout("resetContent");
            contentView.layout(0, 0, width, height); //传统一点
        }

    }


    private boolean isFlingUp() {
        // Upward motion gives a negative velocity, so it is negated. For example, -3000 against a
        // minimum of 100 counts as a fling up.
        return -yVelocity > minFlingVelocity;
    }

    //判断是否是向下的快速滑动
    private boolean isFlingDown() {
        return yVelocity > minFlingVelocity;
    }


    private boolean isSlidingVertical() {
        return dragStatus == DragStatus.FROM_TOP || dragStatus == DragStatus.FROM_BOTTOM;
    }

    //上下拉是否作为滑动事件处理
    private boolean isDragging() {
        return isSlidingVertical();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
            yVelocity = 0;
        }
    }

    /**
     * 根据绘制结果的起止属性判断是否滚动反弹
     */
    @Override
    public void computeScroll() {
        logScroll("computeScroll isSlideVertical():"+isSlidingVertical()+ " t: "+Thread.currentThread());
        // Each frame moves all three views by the same delta, the gap between the scroller's y and
        // the content's current top, so their spacing is kept. invalidate() asks for the next
        // frame.
        if (isSlidingVertical() && scroller.computeScrollOffset() && bottomView != null) {
            logScroll("computeScroll 1 ");
            ViewCompat.offsetTopAndBottom(topView, scroller.getCurrY() - contentView.getTop());
            ViewCompat.offsetTopAndBottom(bottomView, scroller.getCurrY() - contentView.getTop());
            ViewCompat.offsetTopAndBottom(contentView, scroller.getCurrY() - contentView.getTop());
            invalidate();
        } else {
            logScroll("computeScroll 2 mIsPointerMove: "+isPointerMoved);
            // The finger is still down, so neither the drag state nor the layout is touched yet.
            if (isPointerMoved) {
                return;
            }
            if (dragStatus == DragStatus.FROM_BOTTOM || dragStatus == DragStatus.FROM_TOP) {
                // Distance is measured in the drag's direction: downward for FROM_TOP, upward for
                // FROM_BOTTOM. For example, with slideThreshold 480, a FROM_TOP drag pressed at
                // y=300 and released at y=900 covers 600 > 480, so it is reported.
                if (((dragStatus == DragStatus.FROM_TOP ? lastY - downPosition[1] : downPosition[1] - lastY) > slideThreshold || isFling) && bottomView != null) { //快速滑动异常
                    yVelocity = 0;
                    if (callback != null) {
                        logScroll("computeScroll mCurrentDrag: "+dragStatus);
                        if (dragStatus == DragStatus.FROM_TOP && !enableSlideTop) {
                            logLayout("computeScroll 顶部了，不能向下滑了");
                        } else {
                            callback.edgeDragEnd(dragStatus);
                        }

                    }
                }
            }
            // This runs on every draw once no animation is active, so when idle the status stays
            // NONE and content is pushed back to top 0.
            dragStatus = DragStatus.NONE;
            resetPosition();
        }
    }

    /**
     *
     * 是否处于可以从顶部下拉的状态
     *
     */
    private boolean canSlideDownFromTop(int ex, int ey) {
        // The drag must move downward, the top slide must be enabled, and the horizontal movement
        // must be nonzero. Integer division then needs vertical movement at least twice the
        // horizontal: dy 19 with dx 10 gives 1 and fails, while dy 20 gives 2 and passes. A purely
        // vertical move (dx 0) is rejected.
        return  downPosition[1] != -1 && (ey - downPosition[1] > 0)&&
                enableSlideTop && Math.abs(ex - downPosition[0]) != 0 && (Math.abs(ey - downPosition[1]) / Math.abs(ex - downPosition[0]) > 1);
    }

    private boolean isSlideEnabled() {
        return enableSlideBottom || enableSlideTop;
    }

    // 上下拉时，判断是否继续移动
    // 竖向滑动比横向快 && 向上滑动
    private boolean isSwipingUp(int ex, int ey) {
        // Same test as canSlideDownFromTop, but for upward movement, gated by enableSlideBottom.
        return downPosition[1] != -1 && ((ey - downPosition[1]) < 0) &&
                enableSlideBottom && Math.abs(ex - downPosition[0]) != 0 && (Math.abs(ey - downPosition[1]) / Math.abs(ex - downPosition[0]) > 1);
    }

    // 竖向滑动比横向快&& 向下滑动
    private boolean isSwipingDown(int ex, int ey) {
        // No enable flag is checked here, because this test only flips an existing drag's
        // direction.
        return downPosition[1] != -1 && (ey - downPosition[1] > 0) && Math.abs(ex - downPosition[0]) != 0
                && (Math.abs(ey - downPosition[1]) / Math.abs(ex - downPosition[0]) > 1);
    }

    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    public void setEnableSlideBottom(boolean enableSlideBottom) {
        this.enableSlideBottom = enableSlideBottom;
    }

    public void setEnableSlideTop(boolean enableSlideTop) {
        this.enableSlideTop = enableSlideTop;
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When sliding is off, touch goes to RelativeLayout. Otherwise every event is consumed by
        // returning true.
        if (!isSlideEnabled() || !enabled) {
            return super.onTouchEvent(event);
        }

        // A tracker is obtained on DOWN, or on the first later event if this view missed the DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            trackVelocity(event);
        } else if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        int ex = (int) event.getX();
        int ey = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            updateVelocity(event);
            isPointerMoved = true;
            // Before a drag starts, the panels are placed off-screen. Upward drags start after
            // minDragDistance/2 and downward ones after the full minDragDistance, e.g. 32px and
            // 64px for a 1920px height.
            if (dragStatus == DragStatus.NONE) {
                if (isSwipingUp(ex, ey)) {
                    layoutDragViews(true);
                    // 首个移动超过一半才执行滑动操作,放置与 scrollView 的滑动冲突
                    if (Math.abs(ey - downPosition[1]) >= minDragDistance / 2 && bottomView != null) {
                        topView.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                        dragStatus = DragStatus.FROM_BOTTOM;
                        if (callback != null) {
                            callback.edgeDragStart(dragStatus);
                        }
                    }
                } else if (canSlideDownFromTop(ex, ey)) {
                    layoutDragViews(false);
                    // 首个移动超过最小距离才执行滑动操作,放置与 scrollView 的滑动冲突
                    if (Math.abs(ey - downPosition[1]) >= minDragDistance && bottomView != null) {
                        topView.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                        dragStatus = DragStatus.FROM_TOP;
                        if (callback != null) {
                            callback.edgeDragStart(dragStatus);
                        }
                    }
                }
            } else if (dragStatus == DragStatus.FROM_TOP || dragStatus == DragStatus.FROM_BOTTOM) {
                // Every MOVE shifts all three views by the finger's change since the last MOVE, so
                // they track the finger together.
                if (topView != null) ViewCompat.offsetTopAndBottom(topView, ey - lastY);
                if (bottomView != null) ViewCompat.offsetTopAndBottom(bottomView, ey - lastY);
                if (contentView != null) ViewCompat.offsetTopAndBottom(contentView, ey - lastY);
            }

            // Reversing mid-drag relabels the status relative to the down point, so release
            // applies the test for the way the finger now heads. Moving to FROM_BOTTOM needs both
            // slide flags, since isSwipingUp checks the bottom one; moving back needs neither.
            if (dragStatus == DragStatus.FROM_TOP && isSwipingUp(ex, ey) && enableSlideTop) {
                dragStatus = DragStatus.FROM_BOTTOM;
                logTouch("change mCurrentDrag: DRAG_VER_TOP --> DRAG_VER_BOTTOM");
            }
            if (dragStatus == DragStatus.FROM_BOTTOM && isSwipingDown(ex, ey)) {
                dragStatus = DragStatus.FROM_TOP;
                logTouch("change mCurrentDrag: DRAG_VER_BOTTOM --> DRAG_VER_TOP");
            }

            lastY = ey;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isPointerMoved = false;
            if (isSlidingVertical()) {
                int contentDy = 0;
                int animDuration = 0;
                // Past the threshold, or on a fling down, content animates to top = height over
                // 400ms. Otherwise it returns to 0 over 200ms. For example, with content top 600
                // in a 1920px layout, contentDy = 1320.
                if (dragStatus == DragStatus.FROM_TOP && bottomView != null) {
                    isFling = isFlingDown();
                    if (lastY - downPosition[1] > slideThreshold||isFling) {
                        contentDy = height - contentView.getTop();
                        animDuration = 400;
                    } else {
                        contentDy = -contentView.getTop();
                        animDuration =   200;
                    }
                    // With the top slide disabled, a FROM_TOP drag always springs back, whatever
                    // distance or speed it had.
                    if (dragStatus == DragStatus.FROM_TOP && !enableSlideTop) {
                        contentDy = -contentView.getTop();
                        logLayout("顶部了，应该回弹了 contentDy："+contentDy);
                        animDuration = 200;
                    }
                } else if (dragStatus == DragStatus.FROM_BOTTOM && bottomView != null) {
                    isFling = isFlingUp();
                    if (downPosition[1] - lastY > slideThreshold||isFling) {
                        // The target top is -height, so content leaves past the top edge, with the
                        // bottom panel filling the view.
                        contentDy = -contentView.getTop() - height;
                        animDuration = 400;
                    } else {
                        contentDy = -contentView.getTop();
                        animDuration = 200;
                    }
                }
                needRequestLayout = true;
                if (contentView != null) scroller.startScroll(0, contentView.getTop(), 0, contentDy, animDuration);
                invalidate(); //启动computeScroll 中
            }
            // edgeDragStart(NONE) is sent on every UP or CANCEL, even when no drag was started.
            if (callback != null) {
                callback.edgeDragStart(DragStatus.NONE);
            }
            recycleVelocityTracker();
        } else {
            // Any other action value, such as a second pointer going down, clears the moved flag.
            isPointerMoved = false;
        }

        logTouch("onTouchEvent return true");
        return true;
    }

    //布局顶部和底部的摆放
    private void layoutDragViews(boolean fromBottom) {
        if (contentView == null) {
            return;
        }
        topView.layout(0, -height, width, 0);
        bottomView.layout(0, height, width, height * 2);
    }

    /**
     * edgeDragStart receives FROM_TOP or FROM_BOTTOM when a drag begins and NONE on each release.
     * edgeDragEnd comes after the settle animation, only for a drag past the threshold or a fling.
     */
    public interface RoomSlideCallback {
        void edgeDragStart(DragStatus dragStatus);

        void edgeDragEnd(DragStatus dragStatus);

    }

    private void logLayout(String message) {
    }

    private void logTouch(String message) {
    }

    private void logScroll(String message) {
    }

    /**
     * NONE outside a drag. FROM_TOP is a downward pull revealing the top panel; FROM_BOTTOM is an
     * upward push revealing the bottom panel.
     */
    public enum DragStatus {
        NONE,        // 无父view、ViewPager滑动时
        FROM_TOP,   // 顶部offset至顶到底
        FROM_BOTTOM  // 底部offset至底到顶
    }


}
