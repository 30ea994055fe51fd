// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), the base of the app's fork:
// a vertical layout holding a scrollable view, with a header/footer that grows as the user pulls past the
// top/bottom and, when let go far enough, enters the refreshing state and calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private int mPullDistance;
    private final int mTouchSlop;
    private final int mRefreshDistance;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Refresh triggers at a fixed 60 dp pull, unlike the library, which uses the loading
        // layout's own size.
        mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        setMode(mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        // animStyle is ignored, while the library picks the loading layout's look from it.
        this(context, mode);
    }

    /**
     * No XML attributes, such as the pull mode, are read, unlike the library.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHeaderLayout = createLoadingLayout(context, Mode.PULL_FROM_START, null);
        mFooterLayout = createLoadingLayout(context, Mode.PULL_FROM_END, null);
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new LoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    /** The frame holding the refreshable view; subclasses put views over the list here. */
    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Shows the header refreshing and calls the listener, unless a refresh is already running. */
    public final void setRefreshing() {
        if (mRefreshing || !mMode.showHeaderLoadingLayout()) {
            return;
        }
        mCurrentMode = Mode.PULL_FROM_START;
        startRefreshing();
    }

    /** doScroll only chose an animation in the library; the refresh starts the same way. */
    public final void setRefreshing(boolean doScroll) {
        setRefreshing();
    }

    /** For the fork: shows the header refreshing without calling the listener. */
    protected final void showRefreshingHeader() {
        mCurrentMode = Mode.PULL_FROM_START;
        mRefreshing = true;
        setPullDistance(mRefreshDistance);
        mHeaderLayout.refreshing();
    }

    public final void onRefreshComplete() {
        // The library resets only while refreshing; this stub resets in any state.
        mRefreshing = false;
        mIsBeingDragged = false;
        setPullDistance(0);
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    private void startRefreshing() {
        mRefreshing = true;
        setPullDistance(mRefreshDistance);
        currentLoadingLayout().refreshing();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private LoadingLayout currentLoadingLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    /**
     * Sizes jump at once; the library scrolls the loading layout in and out with a smooth
     * animation.
     */
    private void setPullDistance(int distance) {
        mPullDistance = distance;
        LoadingLayout shown = currentLoadingLayout();
        LoadingLayout other = shown == mHeaderLayout ? mFooterLayout : mHeaderLayout;
        other.getLayoutParams().height = 0;
        shown.getLayoutParams().height = distance;
        requestLayout();
    }

    private boolean startDrag(float dy) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return false;
        }
        mIsBeingDragged = true;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDrag(event.getY() - mInitialMotionY);
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = event.getY();
                return mMode != Mode.DISABLED && !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialMotionY;
                if (!mIsBeingDragged && !startDrag(dy)) {
                    return false;
                }
                int distance = (int) (Math.abs(dy) / FRICTION);
                if ((mCurrentMode == Mode.PULL_FROM_START) != (dy > 0)) {
                    distance = 0;
                }
                setPullDistance(distance);
                currentLoadingLayout().onPull(distance / (float) mRefreshDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                // Unlike the library, ACTION_CANCEL never starts a refresh here, and none needs a
                // listener set; the library treats cancel like release and refreshes only when a
                // listener is set.
                if (mPullDistance >= mRefreshDistance && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing();
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }
}
