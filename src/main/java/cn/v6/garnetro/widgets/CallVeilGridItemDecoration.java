/*
 * Adds fixed spacing on each side of every item in a grid RecyclerView, configured through
 * ItemDecorationBuilder. A side left at -1 in the builder gets no offset from this decoration. A
 * side that was set gets its configured value for every item: the row and column helpers are
 * called, but both branches of each check assign the same value.
 */
package cn.v6.garnetro.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
* <p>
 * 类描述：  添加Item分割线宽  注：不添加每列中间会有一定的间距
*/
public class CallVeilGridItemDecoration  extends RecyclerView.ItemDecoration {

    /**
     * -1 means "not set"; getItemOffsets skips any side that still holds it.
     */
    private int leftOffset = -1;
    private int rightOffset = -1;
    private int topOffset = -1;
    private int bottomOffset = -1;
    /**
     * The row and column helpers divide by this value, so a span count of 0 would throw
     * ArithmeticException.
     */
    private int spanCount;

    public CallVeilGridItemDecoration(ItemDecorationBuilder builder) {
        this.leftOffset = builder.leftOffset;
        this.rightOffset = builder.rightOffset;
        this.topOffset = builder.topOffset;
        this.bottomOffset = builder.bottomOffset;
        this.spanCount = builder.spanCount;

    }
    /**
     * With spanCount 4, positions 3, 7 and 11 count as last column, because (3+1)%4 is 0.
     */
    private boolean isLastColumn(int position) {

        if ((position + 1) % spanCount == 0) {//是否是最后一列
            return true;
        }

        return false;
    }

    private  boolean isFirstColumn(int position) {

        // With spanCount 4, positions 0, 4 and 8 give a remainder of 1. With spanCount 1 the
        // remainder is always 0, so no position counts as first column.
        if ((position + 1) % spanCount == 1) {//是否是第一列
            return true;
        }
        return false;
    }

    private boolean isInFirstRow(int position) {

        if (position < spanCount) {//是否是第一行
            return true;
        }
        return false;

    }
    private boolean isInLastRow(int position, int adapterCount) {
        // Counts the last spanCount positions as the last row. For example, 10 items with
        // spanCount 4 give positions 6 to 9.
        if (adapterCount - position <= spanCount) {//是否是最后一行
            return true;
        }
        return false;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // getChildCount is the number of attached child views, not the adapter's item count.
        int itemCount = parent.getChildCount();

        if (leftOffset != -1) {
            if (isFirstColumn(position)) {
                outRect.left = leftOffset;
            } else {
                outRect.left = leftOffset;
            }
        }

        if (rightOffset != -1) {
            if (isLastColumn(position)) {
                outRect.right = rightOffset;
            } else {
                outRect.right = rightOffset;
            }
        }

        if (topOffset != -1) {
            if (isInFirstRow(position)) {
                outRect.top = topOffset;
            } else {
                outRect.top = topOffset;
            }
        }

        if (bottomOffset != -1) {
            if (isInLastRow(position, itemCount)) {
                outRect.bottom = bottomOffset;

            } else {
                outRect.bottom = bottomOffset;
            }
        }
    }


    /**
     * Any side whose setter is never called stays at -1 and so gets no offset.
     */
    public static class ItemDecorationBuilder {
        private int leftOffset = -1;
        private int rightOffset = -1;
        private int topOffset = -1;
        private int bottomOffset = -1;
        private int spanCount;

        public ItemDecorationBuilder(int spanCount) {
            this.spanCount = spanCount;
        }

        public ItemDecorationBuilder setLeft(int offset) {
            leftOffset = offset;
            return this;
        }

        public ItemDecorationBuilder setRight(int offset) {
            rightOffset = offset;
            return this;
        }

        public ItemDecorationBuilder setTop(int offset) {
            topOffset = offset;
            return this;
        }

        public ItemDecorationBuilder setBottom(int offset) {
            bottomOffset = offset;
            return this;
        }
    }
}
