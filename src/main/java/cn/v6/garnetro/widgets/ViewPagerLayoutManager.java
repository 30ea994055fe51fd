/*
 * A LinearLayoutManager that attaches a PagerSnapHelper when it is added to a window and reports
 * page events to one OnViewPagerListener. The scroll overrides record the last scroll delta in
 * drift, so a detached page can be reported as leaving forward or backward. An idle scroll state
 * resolves the snapped page for onPageSelected.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 整页翻动的 LinearLayoutManager：一次停在一页，首个条目出现时回调 onInitComplete，
 * 页面滑出时回调 onPageRelease，停稳后回调 onPageSelected
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    /**
     * The last dx or dy requested by a scroll; a positive value moves toward later items, so drift
     * >= 0 is reported as isNext.
     */
    private int drift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        // reverseLayout is false, so adapter order matches scroll direction and the drift sign
        // stays meaningful.
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching here ties paging to whichever list owns this manager.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Fires when an attach leaves exactly one child, which is the case when the first
                // page appears.
                if (onViewPagerListener != null && getChildCount() == 1) {
                    onViewPagerListener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                if (onViewPagerListener != null) {
                    // getPosition reads the adapter position of the view while it is detaching.
                    onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && onViewPagerListener != null) {
            // Asks the snap helper for the view nearest the snap point instead of tracking
            // positions here.
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // isBottom is true on the last adapter item; with 5 items that is position 4.
                onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before the parent scrolls, so drift keeps the requested delta rather than the
        // consumed one.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public interface OnViewPagerListener {

        void onInitComplete();

        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);
    }
}
