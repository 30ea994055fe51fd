// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager): lays items out left to right, wrapping
// to a new row when one does not fit, and scrolls the rows vertically.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    private int mScrollY;
    private int mContentHeight;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public ChipsLayoutManager build() {
            return new ChipsLayoutManager();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        int right = getWidth() - getPaddingRight();
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            if (left + width > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(view, left, top - mScrollY, left + width, top + height - mScrollY);
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
        mContentHeight = top + rowHeight + getPaddingBottom();
        mScrollY = Math.max(0, Math.min(mScrollY, mContentHeight - getHeight()));
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxScroll = Math.max(0, mContentHeight - getHeight());
        int consumed = Math.max(-mScrollY, Math.min(dy, maxScroll - mScrollY));
        mScrollY += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
