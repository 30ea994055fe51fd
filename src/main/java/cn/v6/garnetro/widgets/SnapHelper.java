/*
 * Snaps a RecyclerView to an item in two ways. On a fast fling it asks the subclass for a target
 * position and a smooth scroller, then scrolls there. When a scroll that moved the list settles,
 * it asks the subclass for the view to align and scrolls by the computed distance.
 * attachToRecyclerView must be called first; it moves the scroll and fling listeners onto the new
 * list and snaps once right away.
 */
package cn.v6.garnetro.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 翻页吸附的基类：滑动停止或快速滑动时，把子类选出的条目滚到对齐位置。
 * itemHeight 是子类计算偏移用的条目高度
 */
public abstract class SnapHelper extends RecyclerView.OnFlingListener {

    /**
     * Protected so subclasses can use it when computing offsets; this class only stores it.
     */
    protected int itemHeight;

    /**
     * Null until attached, and set back to null by attaching null.
     */
    RecyclerView mRecyclerView;

    /**
     * Set by any nonzero scroll and cleared on idle, so an idle state reached without movement
     * does not trigger a snap.
     */
    private boolean scrolled;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // The snap's own smoothScrollBy sets scrolled again, so one more idle pass runs; that
            // pass stops once calculateDistanceToFinalSnap returns zeros.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTargetExistingView();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    public SnapHelper(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        // Attaching the same list again is a no-op, which avoids adding a duplicate scroll
        // listener.
        if (mRecyclerView == recyclerView) {
            return;
        }
        // The old list is detached first, so it no longer snaps or routes its flings here.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(scrollListener);
            mRecyclerView.setOnFlingListener(this);
            // Aligns whatever is already on screen, so the list starts in a snapped position.
            snapToTargetExistingView();
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // The list calls this only while attached, because only attachToRecyclerView registers it.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null || mRecyclerView.getAdapter() == null) {
            return false;
        }
        int minVelocity = mRecyclerView.getMinFlingVelocity();
        // Returning false hands a slow fling back to RecyclerView's normal fling. For example,
        // with a minimum of 150, velocities (0, 120) skip snapping and (0, -400) proceed.
        if (Math.abs(velocityX) <= minVelocity && Math.abs(velocityY) <= minVelocity) {
            return false;
        }
        LinearSmoothScroller scroller = createSnapScroller(layoutManager);
        if (scroller == null) {
            return false;
        }
        int target = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (target == RecyclerView.NO_POSITION) {
            return false;
        }
        scroller.setTargetPosition(target);
        layoutManager.startSmoothScroll(scroller);
        // Returning true tells RecyclerView the fling was consumed, so it does not also fling on
        // its own.
        return true;
    }

    void snapToTargetExistingView() {
        if (mRecyclerView == null || mRecyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] distance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // A zero distance means the view is already aligned; skipping the scroll avoids a needless
        // extra idle round.
        if (distance[0] != 0 || distance[1] != 0) {
            mRecyclerView.smoothScrollBy(distance[0], distance[1]);
        }
    }

    /**
     * A null scroller makes onFling decline, leaving the default fling in place.
     */
    @Nullable
    protected abstract LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager);

    /**
     * snapToTargetExistingView reads both entries, so the result must hold the x distance first
     * and the y distance second.
     */
    @Nullable
    public abstract int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView);

    /**
     * Returning null means there is nothing to align, and the snap pass stops.
     */
    @Nullable
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    /**
     * Returning RecyclerView.NO_POSITION makes onFling decline the fling.
     */
    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);
}
